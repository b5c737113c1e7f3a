/*
 * Request describing a product recommended into a group, carrying display data, prices, recipient
 * and shop token.
 */
package cn.elbefen.core.Net.Request;

public class RecommendedProductRequest {
    public int count = 0;
    public String description = "";
    public String goodsId = "";
    public String groupId = "";
    public String icon = "";
    public String name = "";
    public String price = "";
    public String toAccount = "";
    public String shopToken = "";
    /**
     * The two prices here are doubles, while price above is a String, so the same request carries
     * both number and text pricing.
     */
    public double markingPrice;
    public String type;
    public double minimumPrice;

    /**
     * Parameter order differs from field order: the two doubles and type come before count, so
     * positional arguments must follow this signature, not the field list.
     */
    public RecommendedProductRequest(double markingPrice, double minimumPrice, String type, int count, String description, String goodsId, String groupId, String icon, String name, String price, String toAccount, String shopToken) {
        this.markingPrice = markingPrice;
        this.count = count;
        this.description = description;
        this.goodsId = goodsId;
        this.groupId = groupId;
        this.icon = icon;
        this.name = name;
        this.price = price;
        this.toAccount = toAccount;
        this.shopToken = shopToken;
        this.type = type;
        this.minimumPrice = minimumPrice;
    }
}
