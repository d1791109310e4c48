package com.torsalix.bbinstant.core.machine.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * The product's nutrition facts, read from "nutrients" in the tray JSON. The app shows none of
 * them, so no field is mapped. It is Serializable so that Product can write it to a Parcel.
 */
@Keep
public class Nutrients implements Serializable {
}
