/*
 * Holds one product as Gson parses it from JSON and lets it travel between Android components as a
 * Parcelable. Most fields carry a @SerializedName key; prices, weight and labels are Strings,
 * while discountPercentage, isWeightInconsistent and perUnitPdPage are primitives that default to
 * 0 and false when their keys are absent. writeToParcel and the Parcel constructor form a pair:
 * the constructor reads the values in exactly the order they were written, and CREATOR is how
 * Android rebuilds the object from that stream.
 */
package com.torsalix.bbinstant.core.machine.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Product implements Parcelable {

    @SerializedName("productid")
    private String productid;

    @SerializedName("name")
    private String name;

    @SerializedName("description")
    private String description;

    @SerializedName("image")
    private String image;

    @SerializedName("category")
    private String category;

    @SerializedName("price")
    private String price;

    public String getBasePrice() {
        return basePrice;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    /**
     * Filled by Gson but not written to a Parcel, unlike price and masterPrice.
     */
    @SerializedName("basePrice")
    private String basePrice;

    @SerializedName("weight")
    private String weight;

    /**
     * The key is "ingridents" as spelled; changing it stops Gson from filling this field.
     */
    @SerializedName("ingridents")
    private String ingridents;

    @SerializedName("magnitude")
    private String magnitude;

    public String getMagnitude() {
        return magnitude;
    }

    public void setMagnitude(String magnitude) {
        this.magnitude = magnitude;
    }

    /**
     * A primitive long, so a missing key gives 0 rather than null; getDiscountPercentage boxes it
     * and never returns null.
     */
    @SerializedName("discountPercentage")
    private long discountPercentage;

    @SerializedName("nutrients")
    private Nutrients nutrients;

    /**
     * A primitive boolean, so a missing key leaves false.
     */
    @SerializedName("isWeightInconsistent")
    private boolean isWeightInconsistent;

    @SerializedName("masterPrice")
    private String masterPrice;

    @SerializedName("measurement")
    private String measurement;

    @SerializedName("dietaryType")
    private String dietaryType;

    @SerializedName("temperatureType")
    private String temperatureType;

    @SerializedName("productSource")
    private String productSource;

    @SerializedName("labelImage")
    private String labelImage;

    @SerializedName("horizontalLabel")
    private String horizontalLabel;

    /**
     * Gson-only flag; defaults to false and is not part of the Parcel stream.
     */
    @SerializedName("per_unit_pd_page")
    private boolean perUnitPdPage;

    private String checkoutQty;

    /**
     * Reads 19 values in the same order writeToParcel writes them; any reordering or an added
     * field on only one side shifts every later value into the wrong field or a failing cast.
     * basePrice, magnitude and perUnitPdPage are not in the stream, so a copy rebuilt here has
     * them null, null and false.
     */
    public Product(Parcel in) {
        productid = (String) in.readValue(String.class.getClassLoader());
        name = (String) in.readValue(String.class.getClassLoader());
        description = (String) in.readValue(String.class.getClassLoader());
        image = (String) in.readValue(String.class.getClassLoader());
        category = (String) in.readValue(String.class.getClassLoader());
        price = (String) in.readValue(String.class.getClassLoader());
        weight = (String) in.readValue(String.class.getClassLoader());
        ingridents = (String) in.readValue(String.class.getClassLoader());
        // writeValue boxed the long, so readValue returns a Long, never null, before it unboxes
        // into the field.
        discountPercentage = (Long) in.readValue(Long.class.getClassLoader());
        // Read with the Nutrients class loader so Parcel can load that class while rebuilding the
        // value.
        nutrients = (Nutrients) in.readValue(Nutrients.class.getClassLoader());
        // Written from a primitive, so the Boolean read back is never null when unboxed.
        isWeightInconsistent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        masterPrice = (String) in.readValue(String.class.getClassLoader());
        measurement = (String) in.readValue(String.class.getClassLoader());
        dietaryType = (String) in.readValue(String.class.getClassLoader());
        temperatureType = (String) in.readValue(String.class.getClassLoader());
        productSource = (String) in.readValue(String.class.getClassLoader());
        labelImage = (String) in.readValue(String.class.getClassLoader());
        horizontalLabel = (String) in.readValue(String.class.getClassLoader());
        checkoutQty = (String) in.readValue(String.class.getClassLoader());
    }

    public String getHorizontalLabel() {
        return horizontalLabel;
    }

    public void setHorizontalLabel(String horizontalLabel) {
        this.horizontalLabel = horizontalLabel;
    }

    public String getLabelImage() {
        return labelImage;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    /**
     * Gson uses this no-argument constructor; keys missing from the JSON leave String fields null.
     */
    public Product() {
    }

    public String getProductSource() {
        return productSource;
    }

    public void setProductSource(String productSource) {
        this.productSource = productSource;
    }

    public String getDietaryType() {
        return dietaryType;
    }

    public void setDietaryType(String dietaryType) {
        this.dietaryType = dietaryType;
    }

    public String getTemperatureType() {
        return temperatureType;
    }

    public void setTemperatureType(String temperatureType) {
        this.temperatureType = temperatureType;
    }

    /**
     *
     * @return
     * The productid
     */
    public String getProductid() {
        return productid;
    }

    /**
     *
     * @param productid
     * The productid
     */
    public void setProductid(String productid) {
        this.productid = productid;
    }

    /**
     *
     * @return
     * The name
     */
    public String getName() {
        return name;
    }

    /**
     *
     * @param name
     * The name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     *
     * @return
     * The description
     */
    public String getDescription() {
        return description;
    }

    /**
     *
     * @param description
     * The description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     *
     * @return
     * The image
     */
    public String getImage() {
        return image;
    }

    /**
     *
     * @param image
     * The image
     */
    public void setImage(String image) {
        this.image = image;
    }

    /**
     *
     * @return
     * The category
     */
    public String getCategory() {
        return category;
    }

    /**
     *
     * @param category
     * The category
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     *
     * @return
     * The price
     */
    public String getPrice() {
        return price;
    }

    /**
     *
     * @param price
     * The price
     */
    public void setPrice(String price) {
        this.price = price;
    }

    /**
     *
     * @return
     * The weight
     */
    public String getWeight() {
        return weight;
    }

    /**
     *
     * @param weight
     * The weight
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     *
     * @return
     * The ingridents
     */
    public String getIngridents() {
        return ingridents;
    }

    /**
     * Get Discount Percentage.
     */
    public Long getDiscountPercentage() {
        return discountPercentage;
    }

    /**
     * Unboxes its argument, so passing null throws NullPointerException.
     */
    public void setDiscountPercentage(Long percentage) {
        discountPercentage = percentage;
    }

    /**
     * @param ingridents The ingridents
     */
    public void setIngridents(String ingridents) {
        this.ingridents = ingridents;
    }

    /**
     * Get Nutritional Details of a product as returned by API.
     *
     * @return The nutrients
     */
    public Nutrients getNutrients() {
        return nutrients;
    }

    public void setNutrients(Nutrients nutrients) {
        this.nutrients = nutrients;
    }

    public Boolean getIsWeightInconsistent() {
        return isWeightInconsistent;
    }

    /**
     * Unboxes into the primitive field, so null throws NullPointerException.
     */
    public void setIsWeightInconsistent(Boolean weightInconsistent) {
        isWeightInconsistent = weightInconsistent;
    }

    public String getMasterPrice() {
        return masterPrice;
    }

    public void setMasterPrice(String masterPrice) {
        this.masterPrice = masterPrice;
    }

    public String getMeasurement() {
        return measurement;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public boolean isPerUnitPdPage() {
        return perUnitPdPage;
    }

    public void setPerUnitPdPage(boolean perUnitPdPage) {
        this.perUnitPdPage = perUnitPdPage;
    }

    /**
     * Keeps count to keep track of how many such products are in the cart.
     */
    public String getCheckoutQty() {
        return checkoutQty;
    }

    public void setCheckoutQty(String checkoutQty) {
        this.checkoutQty = checkoutQty;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors among the written values.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here is the wire order the Parcel constructor reads back; 19 values, from
        // productid to checkoutQty.
        dest.writeValue(productid);
        dest.writeValue(name);
        dest.writeValue(description);
        dest.writeValue(image);
        dest.writeValue(category);
        dest.writeValue(price);
        dest.writeValue(weight);
        dest.writeValue(ingridents);
        // Autoboxed to Long by writeValue, which is what the constructor casts to.
        dest.writeValue(discountPercentage);
        dest.writeValue(nutrients);
        dest.writeValue(isWeightInconsistent);
        dest.writeValue(masterPrice);
        dest.writeValue(measurement);
        dest.writeValue(dietaryType);
        dest.writeValue(temperatureType);
        dest.writeValue(productSource);
        dest.writeValue(labelImage);
        dest.writeValue(horizontalLabel);
        dest.writeValue(checkoutQty);
    }

    /**
     * Android finds this field by the name CREATOR to rebuild Products from a Parcel;
     * createFromParcel delegates to the Parcel constructor and newArray makes an array of nulls of
     * the requested size.
     */
    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
