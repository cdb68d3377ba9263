/*
 * Serializable model of one class's purchase page: class ids and names, a default price, a
 * thumbnail path, a list of PriceBean options and the catalog tree. Prices and ids are strings, so
 * an amount such as "1.00" must be parsed before any arithmetic. A PriceBean's a_ids can name
 * several ids separated by commas, as the sample's "7,6" shows. is_buy lists ids as strings, as in
 * the sample's ["2","3","4","5"].
 */
package com.pelnorio.mengyuan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Price options and a nested catalog for one class. The catalog goes CatalogDataBean, then
 * CatalogBean2 through data, then CatalogChildBean through catalog.
 */
public class PayPriceContentBean implements Serializable{

    /**
     * id : 02798905d0e7e9869d6940f3bddb6b92
     * class_id : 2f23558bbd4e9191e7a4a22f24643cb3
     * class_name : 图文课程444
     * default_price : 200.00
     * thumb : /uploads/course044328aa02761706aeafed82fdb85889.png
     * price : [{"id":"7770ffe1b7aca0ea0611d77efdb9d49b","class_id":"2f23558bbd4e9191e7a4a22f24643cb3","a_ids":"2","price":"1.00","is_buy":0},{"id":"4513abb479e7c2fee3b1242369da5379","class_id":"2f23558bbd4e9191e7a4a22f24643cb3","a_ids":"3","price":"1.00","is_buy":0},{"id":"d81636da64fcbc5db334f7e1d23906ff","class_id":"2f23558bbd4e9191e7a4a22f24643cb3","a_ids":"4","price":"1.00","is_buy":0},{"id":"065ef9c2495951c1fd906ce1cc51e15b","class_id":"2f23558bbd4e9191e7a4a22f24643cb3","a_ids":"5","price":"1.00","is_buy":0},{"id":"94edf55e5e2e9315fbd701d949679111","class_id":"\"2e25ad5a73b2dfcfc2ffb9830323c44f\"","a_ids":"7,6","price":"1.00","is_buy":0},{"id":"3f9b0cd0cc51d9e1bbefc22f0384f2a8","class_id":"2f23558bbd4e9191e7a4a22f24643cb3","a_ids":"8","price":"1.00","is_buy":0},{"id":"1bf8aa59a2549077f9aa4a4fa54d2354","class_id":"2f23558bbd4e9191e7a4a22f24643cb3","a_ids":"11","price":"1.00","is_buy":0}]
     * catalog : [{"id":"6e0a6757de1c9a34a383cd8cd04c5d79","p_id":"2f23558bbd4e9191e7a4a22f24643cb3","a_name":"2222","type":"2","data":[{"type_name":"政治","catalog":[{"id":"a294c0536508afd47102a00656192d43","p_id":"6e0a6757de1c9a34a383cd8cd04c5d79","a_name":"1111","type":"4"},{"id":"1982d286e4309a2456ccff0314b684a3","p_id":"6e0a6757de1c9a34a383cd8cd04c5d79","a_name":"111","type":"4"}]}]},{"id":"b3d18034894126af04a0ca6629710516","p_id":"2f23558bbd4e9191e7a4a22f24643cb3","a_name":"245","type":"2","data":[{"type_name":"政治","catalog":[{"id":"63866fcb212a32ecbb6678d8356621ef","p_id":"b3d18034894126af04a0ca6629710516","a_name":"1326","type":"4"},{"id":"0f9a7848c0319299dc2dec1983fa5b68","p_id":"b3d18034894126af04a0ca6629710516","a_name":"1932","type":"4"}]}]}]
     * is_buy : ["2","3","4","5"]
     */

    public String id;
    /**
     * Not in the sample; this and custom_name stay null unless the response includes them.
     */
    public String custom_id;
    public String custom_name;
    public String class_id;
    public String class_name;
    public String default_price;
    /**
     * In the sample this is a server-relative path with no scheme or host.
     */
    public String thumb;
    public List<PriceBean> price;
    public List<CatalogDataBean> catalog;
    // 是否已经购买
    public List<String> is_buy;

    /**
     * One purchasable option: price is a decimal string such as "1.00", and a_ids is a
     * comma-separated list of ids.
     */
    public static class PriceBean  implements Serializable{

        /**
         * id : 7770ffe1b7aca0ea0611d77efdb9d49b
         * class_id : 2f23558bbd4e9191e7a4a22f24643cb3
         * a_ids : 2
         * price : 1.00
         * is_buy : 0
         */

        public String id;
        public String class_id;
        public String a_ids;
        public String price;
    }

    /**
     * Top level of the catalog; in the sample its p_id equals the enclosing class_id and its type
     * is "2".
     */
    public static class CatalogDataBean  implements Serializable{

        /**
         * id : 6e0a6757de1c9a34a383cd8cd04c5d79
         * p_id : 2f23558bbd4e9191e7a4a22f24643cb3
         * a_name : 2222
         * type : 2
         * data : [{"type_name":"政治","catalog":[{"id":"a294c0536508afd47102a00656192d43","p_id":"6e0a6757de1c9a34a383cd8cd04c5d79","a_name":"1111","type":"4"},{"id":"1982d286e4309a2456ccff0314b684a3","p_id":"6e0a6757de1c9a34a383cd8cd04c5d79","a_name":"111","type":"4"}]}]
         */

        public String id;
        public String p_id;
        public String a_name;
        public String type;
        /**
         * Each element is a CatalogBean2: a type name and its list of CatalogChildBean.
         */
        public List<CatalogBean2> data;
    }

    /**
     * Holds a list of CatalogBean2 under the name catalog, the same shape CatalogDataBean holds
     * under data.
     */
    public static class CatalogBean1 implements Serializable{
        public List<CatalogBean2> catalog;
    }

    /**
     * Middle level: one type_name and the child entries listed under it.
     */
    public static class CatalogBean2  implements Serializable {
        /**
         * type_name : 政治
         * catalog : [{"id":"a294c0536508afd47102a00656192d43","p_id":"6e0a6757de1c9a34a383cd8cd04c5d79","a_name":"1111","type":"4"},{"id":"1982d286e4309a2456ccff0314b684a3","p_id":"6e0a6757de1c9a34a383cd8cd04c5d79","a_name":"111","type":"4"}]
         */

        public String type_name;
        public List<CatalogChildBean> catalog;
    }

    /**
     * Leaf level; in the sample its p_id matches the id of the CatalogDataBean that contains it.
     */
    public static class CatalogChildBean  implements Serializable {

        /**
         * id : a294c0536508afd47102a00656192d43
         * p_id : 6e0a6757de1c9a34a383cd8cd04c5d79
         * a_name : 1111
         * type : 4
         */

        public String id;
        public String p_id;
        public String a_name;
        // 4-子课
        public String type;

        /**
         * Prints all four fields with the string values quoted, for logging one catalog entry.
         */
        @Override
        public String toString() {
            return "CatalogChildBean{" +
                    "id='" + id + '\'' +
                    ", p_id='" + p_id + '\'' +
                    ", a_name='" + a_name + '\'' +
                    ", type='" + type + '\'' +
                    '}';
        }
    }

}
