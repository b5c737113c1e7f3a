/*
 * Holds the phone number and code that Login sends as a request.
 */
package cn.elbefen.core.mvvm.login;

public class LogInModelRequest {
    public String phone;
    public String code;
}
