/*
 * Carries the full detail of one mall item together with its SKU variants. Every field is public,
 * so callers read and write them directly. The long constructor copies each argument into the
 * field of the same name, except sid, which is never set there. The pictures and sku lists are
 * stored by reference, not copied.
 */
package cn.elbefen.core.Module.mall;

import java.util.ArrayList;

public class MallDetailInfo {

    public String brandId;
    public String businessHours;
    public String category1;
    public String category2;
    public String category3;
    public String detail;
    public int distributionMethod;
    public double distributionPrice;
    public String id;
    public int isCollect;
    public int isUpper;
    public double markingPrice;
    public String materialId;
    public String materialName;
    public int materialNum;
    public double maximumPrice;
    public double minimumPrice;
    public String name;
    /**
     * Picture references held as strings. The caller's list is kept as is, so later changes the
     * caller makes to it show up here too.
     */
    public ArrayList<String> pictures;
    public double price;
    public int purchaseLimits	;
    public double recommendedAward;
    public int returnedPurchase;
    public String serviceAddress;
    public String serviceProviderName;
    /**
     * Variant list, stored by reference. Each entry needs an enclosing MallDetailInfo, because
     * MallSkuInfo is an inner, non-static class.
     */
    public ArrayList<MallSkuInfo> sku;
    public String stockId;
    public String stockName;
    public int stockNum;
    public int stockType;
    public int totalSalesVolume;
    public int type;
    public String upperTime;
    public String validity;
    public int validityType;
    /**
     * Not among the constructor's parameters, so it stays null until it is assigned separately.
     */
    public    String sid;//店铺id
    /**
     * Positional constructor. Arguments must follow the declared order exactly, because many
     * neighbouring parameters share a type (category1, category2 and category3 are all String),
     * and a swap would still compile. The int maximumPrice argument is widened into the double
     * field, so 99 becomes 99.0.
     */
    public MallDetailInfo(String brandId, String businessHours, String category1, String category2, String category3, String detail, int distributionMethod, double distributionPrice, String id, int isCollect, int isUpper, double markingPrice, String materialId, String materialName, int materialNum, int maximumPrice, double minimumPrice, String name, ArrayList<String> pictures, double price, int purchaseLimits, double recommendedAward, int returnedPurchase, String serviceAddress, String serviceProviderName, ArrayList<MallSkuInfo> sku, String stockId, String stockName, int stockNum, int stockType, int totalSalesVolume, int type, String upperTime, String validity, int validityType) {
        this.brandId = brandId;
        this.businessHours = businessHours;
        this.category1 = category1;
        this.category2 = category2;
        this.category3 = category3;
        this.detail = detail;
        this.distributionMethod = distributionMethod;
        this.distributionPrice = distributionPrice;
        this.id = id;
        this.isCollect = isCollect;
        this.isUpper = isUpper;
        this.markingPrice = markingPrice;
        this.materialId = materialId;
        this.materialName = materialName;
        this.materialNum = materialNum;
        this.maximumPrice = maximumPrice;
        this.minimumPrice = minimumPrice;
        this.name = name;
        this.pictures = pictures;
        this.price = price;
        this.purchaseLimits = purchaseLimits;
        this.recommendedAward = recommendedAward;
        this.returnedPurchase = returnedPurchase;
        this.serviceAddress = serviceAddress;
        this.serviceProviderName = serviceProviderName;
        this.sku = sku;
        this.stockId = stockId;
        this.stockName = stockName;
        this.stockNum = stockNum;
        this.stockType = stockType;
        this.totalSalesVolume = totalSalesVolume;
        this.type = type;
        this.upperTime = upperTime;
        this.validity = validity;
        this.validityType = validityType;
    }
    /**
     * Non-static inner class: an instance can only be created through an outer object, as in
     * outer.new MallSkuInfo(...). Its price is an int, unlike the outer item's double price.
     */
    public class MallSkuInfo{
        /**
         * id : 1536730426977454
         * indexes : vtnt_7 6
         * price : 66.0
         * spuId : 1536730426971959
         * stock : 0
         */

        public String id;
        public String indexes;
        public ArrayList<String> pictures;
        public int price;
        public String spuId;
        public int stock;

        /**
         * Copies all six arguments directly. The pictures list is shared with the caller, not
         * copied.
         */
        public MallSkuInfo(String id, String indexes, ArrayList<String> pictures, int price, String spuId, int stock) {
            this.id = id;
            this.indexes = indexes;
            this.pictures = pictures;
            this.price = price;
            this.spuId = spuId;
            this.stock = stock;
        }
    }

}
