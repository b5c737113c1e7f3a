// Stand-in for the Tencent location search SDK (a map search service; not runnable here): the base
// of search answers.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
}
