/*
 * Holds a list of TeamItemName members, which starts empty rather than null.
 */
package cn.elbefen.core.Module.IM;

import cn.elbefen.declare.module.TeamItemName;

import java.util.ArrayList;
import java.util.List;

public class TeamName {
    public List<TeamItemName> members=new ArrayList<>();
}
