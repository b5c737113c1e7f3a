/*
 * Holder for the app logo, about text and three agreement lists. toString prints only the logo,
 * the about text and agreements, leaving out the mediciner and doctor lists.
 */
package cn.elbefen.sso.model;

import java.util.List;

//LOGO
public class Logo {
    public String appLogo;
    public String aboutText;
    public List<Agreements> agreements;
    public List<Agreements> medicinerAgreements;
    public List<Agreements> doctorAgreements;

    @Override
    public String toString() {
        return "Logo{" +
                "appLogo='" + appLogo + '\'' +
                ", aboutText='" + aboutText + '\'' +
                ", agreements=" + agreements +
                '}';
    }
}
