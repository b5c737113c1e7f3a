/*
 * Holds a Timevalue list, starting empty, and the videoVisitTimeRemind flag.
 */
package cn.elbefen.core.Module.IM;

import java.util.ArrayList;
import java.util.List;

public class VideoLengthEntity {
    public List<Timevalue> setList = new ArrayList<>();
    public boolean videoVisitTimeRemind;



}
