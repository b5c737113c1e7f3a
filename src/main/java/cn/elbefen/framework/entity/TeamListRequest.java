/*
 * Request body whose setCode array holds a single fixed team-function code.
 */
package cn.elbefen.framework.entity;

public class TeamListRequest {
    public String[] setCode = {"THC-TEAM-FUNCTION"};
}
