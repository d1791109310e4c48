/*
 * Describes one product entry inside a CategoryData list, filled by Gson from the JSON keys named
 * in each @SerializedName. Prices, weight and magnitude arrive as strings, so any arithmetic or
 * comparison must parse them first. The accessors read and write the fields directly, with no
 * validation or defaulting, so every value mirrors the server response unless a setter replaces
 * it.
 */
package com.torsalix.bbinstant.ui.discoverability.entity;

import androidx.annotation.Keep;

import com.torsalix.bbinstant.core.machine.entity.PromotionEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@Keep
public class CategoryModel {

    @SerializedName("basePrice")
    private String basePrice;
    @SerializedName("category")
    private String category;
    @SerializedName("description")
    private String description;
    @SerializedName("dietaryType")
    private String dietaryType;
    @SerializedName("horizontalLabel")
    private String horizontalLabel;
    @SerializedName("id")
    private String id;
    @SerializedName("imageFileName")
    private String imageFileName;
    @SerializedName("ingredients")
    private String ingredients;
    @SerializedName("labelImage")
    private String labelImage;
    /**
     * Stays null when the response has no "machineInfoList" key, so callers must null-check before
     * iterating.
     */
    @SerializedName("machineInfoList")
    private List<MachineInfoList> machineInfoList = null;
    @SerializedName("magnitude")
    private String magnitude;
    @SerializedName("masterPrice")
    private String masterPrice;
    @SerializedName("measurement")
    private String measurement;
    @SerializedName("name")
    private String name;
    /**
     * Primitive, so an absent "per_unit_pd_page" key decodes as false rather than null.
     */
    @SerializedName("per_unit_pd_page")
    private boolean perUnitPdPage;
    @SerializedName("prefferedPrice")
    private String prefferedPrice;
    @SerializedName("price")
    private String price;
    @SerializedName("productSource")
    private String productSource;
    /**
     * Starts false and, since Gson builds instances through the no-arg constructor when one
     * exists, stays false when the key is absent; setSelected can change it after decoding.
     */
    @SerializedName("isSelected")
    private Boolean isSelected = false;

    private List<PromotionEntity> promotionEntity;

    @SerializedName("weight")
    private String weight;

    public String getBasePrice() {
        return basePrice;
    }

    public String getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public String getDietaryType() {
        return dietaryType;
    }

    public String getHorizontalLabel() {
        return horizontalLabel;
    }

    public String getId() {
        return id;
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public String getIngredients() {
        return ingredients;
    }

    public String getLabelImage() {
        return labelImage;
    }

    public List<MachineInfoList> getMachineInfoList() {
        return machineInfoList;
    }

    public String getMagnitude() {
        return magnitude;
    }

    public String getMasterPrice() {
        return masterPrice;
    }

    public String getMeasurement() {
        return measurement;
    }

    public String getName() {
        return name;
    }

    public String getPrefferedPrice() {
        return prefferedPrice;
    }

    public String getPrice() {
        return price;
    }

    public String getProductSource() {
        return productSource;
    }

    public List<PromotionEntity> getPromotionEntity() {
        return promotionEntity;
    }

    /**
     * Returns the boxed flag, which is null only if setSelected was given null; unboxing that
     * result would then throw.
     */
    public Boolean getSelected() {
        return isSelected;
    }

    public String getWeight() {
        return weight;
    }

    public boolean isPerUnitPdPage() {
        return perUnitPdPage;
    }

    public void setBasePrice(String basePrice) {
        this.basePrice = basePrice;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDietaryType(String dietaryType) {
        this.dietaryType = dietaryType;
    }

    public void setHorizontalLabel(String horizontalLabel) {
        this.horizontalLabel = horizontalLabel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    public void setIngredients(String ingredients) {
        this.ingredients = ingredients;
    }

    public void setLabelImage(String labelImage) {
        this.labelImage = labelImage;
    }

    public void setMachineInfoList(List<MachineInfoList> machineInfoList) {
        this.machineInfoList = machineInfoList;
    }

    public void setMagnitude(String magnitude) {
        this.magnitude = magnitude;
    }

    public void setMasterPrice(String masterPrice) {
        this.masterPrice = masterPrice;
    }

    public void setMeasurement(String measurement) {
        this.measurement = measurement;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPerUnitPdPage(boolean perUnitPdPage) {
        this.perUnitPdPage = perUnitPdPage;
    }

    public void setPrefferedPrice(String prefferedPrice) {
        this.prefferedPrice = prefferedPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductSource(String productSource) {
        this.productSource = productSource;
    }

    public void setPromotionEntity(List<PromotionEntity> promotionEntity) {
        this.promotionEntity = promotionEntity;
    }

    /**
     * Stores the value as given, null included.
     */
    public void setSelected(Boolean selected) {
        isSelected = selected;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
