// Stand-in for the Tencent TRTC SDK (a video device and service; not runnable here): the statistics
// type of TRTCCloudListener.onStatistics. No statistics are produced here.
package com.tencent.trtc;

public class TRTCStatistics {
}
