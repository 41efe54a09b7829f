/*
 * Holds one payment's settings and result as a mutable bean with Lombok-generated accessors, and
 * converts it to and from a flat string map. The map constructor starts from the no-argument
 * defaults, sends each recognised key to its typed setter and puts every other key into extras.
 * toMap writes the fields back under keys, then appends extras. setStatusCode also rewrites
 * description for three codes, and copyFromOrder pulls the pay type and attribute from a
 * PayChannel.
 */
package app.device.info;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;
import com.pay.core.PayChannel;
import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import java.util.HashMap;
import java.util.Map;

@Getter
@Setter
public class PayConfig {

    public int level;
    public int payType;
    @Setter(AccessLevel.NONE)
    public int payAttribute;
    public int resultCode;
    public int timeout;
    public String merchantId;
    public String channel;
    public int statusCode;
    public String tradeNo;
    public String description;
    public String payerName;
    public int pageIndex;

    public float discount;
    public float scale;

    public String title;

    @Setter(AccessLevel.NONE)
    public HashMap<String, String> extras;

    /**
     * Every String field starts empty rather than null and extras starts as an empty map, so the
     * getters return non-null values until something stores null.
     */
    public PayConfig() {
        level = 1;
        payType = 0;
        payAttribute = -1;
        resultCode = -1;
        timeout = 0;
        merchantId = "";
        channel = "";
        statusCode = -4;
        tradeNo = "";
        description = "";
        payerName = "";
        pageIndex = 0;
        discount = 0;
        scale = 1.0f;
        title = "";
        message = "";
        extras = new HashMap<String, String>();
    }

    /**
     * Entries with a null key or value are skipped. Numeric values go through Integer.parseInt or
     * Float.parseFloat, so a value such as "abc" throws NumberFormatException and no object is
     * built. HashMap iteration order is unspecified, so if the map holds both the status key and
     * the description key, whether a status of -1, -2 or -3 overwrites the given description
     * depends on which entry comes last.
     */
    public PayConfig(HashMap<String, String> dict) {
        this();
        // 遍历 HashMap 以赋值给 POJO 实例
        for (Map.Entry<String, String> entry : dict.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) continue;
            if (key.equals(StringDecoder2.decode(new byte[]{}, 121))) {
                this.setMessage(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 248))) {
                this.setTradeNo(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 47))) {
                this.setDescription(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 186))) {
                this.setStatusCode(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 3))) {
                this.setMerchantId(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 182))) {
                this.setChannel(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 213))) {
                this.setPayType(Integer.parseInt(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 204))) {
                this.setPageIndex(Integer.parseInt(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 100))) {
                this.setDiscount(Float.parseFloat(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 68))) {
                this.setTitle(value);
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 189))) {
                this.setResultCode(Integer.parseInt(value));
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 175))) {
                this.setScale(Float.parseFloat(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 35))) {
                this.setPayerName(value);
            } else if (key.equals(StringDecoder.decode(new byte[]{}, 187))) {
                this.setTimeout(Integer.parseInt(value));
            } else if (key.equals(StringDecoder2.decode(new byte[]{}, 24))) {
                this.setLevel(Integer.parseInt(value));
            } else {
                // 未识别的键存入 extras
                this.putExtra(key, value);
            }
        }
    }

    /**
     * Field values are put first and extras afterwards, so an extra whose key matches a field key
     * replaces that field's entry. Extras with a null or empty key or a null value are left out.
     */
    public static HashMap<String, String> toMap(PayConfig config) {
        HashMap<String, String> dict = new HashMap<>() {{
            put(StringDecoder2.decode(new byte[]{}, 205), String.valueOf(config.getLevel()));
            put(StringDecoder2.decode(new byte[]{}, 101), String.valueOf(config.getPayType()));
            put(StringDecoder.decode(new byte[]{}, 169), String.valueOf(config.getPayAttribute()));
            put(StringDecoder2.decode(new byte[]{}, 229), String.valueOf(config.getResultCode()));
            put(StringDecoder2.decode(new byte[]{}, 18), String.valueOf(config.getTimeout()));
            put(StringDecoder2.decode(new byte[]{}, 77), String.valueOf(config.getMerchantId()));
            put(StringDecoder2.decode(new byte[]{}, 215), config.getChannel());
            put(StringDecoder2.decode(new byte[]{}, 143), String.valueOf(config.getStatusCode()));
            put(StringDecoder2.decode(new byte[]{}, 88), config.getTradeNo());
            put(StringDecoder.decode(new byte[]{}, 13), String.valueOf(config.getDescription()));
            put(StringDecoder2.decode(new byte[]{}, 255), config.getPayerName());
            put(StringDecoder.decode(new byte[]{}, 55), String.valueOf(config.getPageIndex()));
            put(StringDecoder.decode(new byte[]{}, 85), String.valueOf(config.getDiscount()));
            put(StringDecoder.decode(new byte[]{}, 55), String.valueOf(config.getScale()));
            put(StringDecoder2.decode(new byte[]{}, 105), config.getTitle());
            put(StringDecoder2.decode(new byte[]{}, 209), config.getMessage());
        }};

        // Add HashMap<String, String> extras to the result Dict
        for (Map.Entry<String, String> entry : config.getExtras().entrySet()) {
            String key = entry.getKey();
            if (key != null && !key.equals("")) {
                String value = entry.getValue();
                if (value != null) {
                    dict.put(key, value);
                }
            }
        }

        return dict;
    }


    /**
     * For -1, -2 or -3, description is replaced by a fixed text. Any other code, such as the
     * default -4, leaves description as it was.
     */
    public void setStatusCode(int code) {
        this.statusCode = code; // 更新属性
        // 部分状态码同时设置对应描述
        if (code == -1) {
            this.description = StringDecoder2.decode(new byte[]{}, 172);
        } else if (code == -2) {
            this.description = StringDecoder.decode(new byte[]{}, 28);
        } else if (code == -3) {
            this.description = StringDecoder2.decode(new byte[]{}, 126);
        }
    }


    public void putExtra(String k, String v) {
        this.extras.put(k, v);
    }


    /**
     * These three setters turn null into an empty string, so toMap gets "" rather than null for
     * these fields when they were set this way.
     */
    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo != null ? tradeNo : "";
    }

    public void setDescription(String description) {
        this.description = description != null ? description : "";
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName != null ? payerName : "";
    }

    /**
     * payAttribute has no generated setter, so this method copies it from the order along with
     * payType. A null order throws NullPointerException.
     */
    public void copyFromOrder(PayChannel order) {
        this.payType = order.getPayType();
        this.payAttribute = order.getPayAttribute();
    }

    /**
     * Lombok still generates getMessage and setMessage for this field, and the map constructor and
     * toMap rely on them.
     */
    public String message;
}
