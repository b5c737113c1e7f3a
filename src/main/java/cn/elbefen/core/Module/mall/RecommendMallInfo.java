/*
 * Serializable summary of a recommended mall item. The constructor fills the identity, price,
 * picture and time fields and stores its shopId argument in shop. isUpper and isSelctModel stay at
 * 0 until callers set them.
 */
package cn.elbefen.core.Module.mall;

import java.io.Serializable;

public class RecommendMallInfo  implements Serializable{

    public double markingPrice;

    public int isUpper;

    public RecommendMallInfo(double markingPrice, String id, double minimumPrice, String name, String picture, double price, String createTime, String shopId) {
        this.markingPrice = markingPrice;
        this.id = id;
        this.minimumPrice = minimumPrice;
        this.name = name;
        this.picture = picture;
        this.price = price;
        this.createTime = createTime;
        this.shop = shopId;

    }

    public String id;
    public double minimumPrice;

    public String name;

    public String picture;

    public String shop;

    public double price;

    public String createTime = "";

    public int isSelctModel;

}
