/*
 * Holds a user's secondary and primary string identifiers, which setters can change, and carries
 * them across Android Parcel boundaries. writeToParcel and the Parcel constructor must handle the
 * two fields in the same order. equals and hashCode are both built from the pair of ids.
 */
package com.lansaro.approvalsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The Simpl user object
 */
public class SimplUser implements Parcelable {

    /**
     * Android uses this to rebuild users from a Parcel; newArray returns an array of the requested
     * size whose slots are null.
     */
    public static final Creator<SimplUser> CREATOR = new Creator<SimplUser>() {
        public SimplUser createFromParcel(Parcel in) { return new SimplUser(in); }
        public SimplUser[] newArray(int size) { return new SimplUser[size]; }
    };

    private String mSecondaryId;
    private String mPrimaryId;


    /**
     * Reads secondary before primary, matching writeToParcel; swapping either side would swap the
     * two ids.
     */
    public SimplUser(Parcel in) {
        this.mSecondaryId = in.readString();
        this.mPrimaryId = in.readString();
    }

    @Override
    public String toString() {
        return "SimplUser{"
                + "mPrimaryId='" + mPrimaryId + '\''
                + ", mSecondaryId='" + mSecondaryId + '\''
                + '}';
    }

    /**
     * Create a new {@link SimplUser}
     * @param secondaryId the secondary identifier of the user
     * @param primaryId the primary identifier of the user
     */
    public SimplUser(String secondaryId, String primaryId) {
        this.mSecondaryId = secondaryId;
        this.mPrimaryId = primaryId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SimplUser user = (SimplUser) o;
        // Users are equal only when both ids match.
        return mSecondaryId.equals(user.mSecondaryId)
                && mPrimaryId.equals(user.mPrimaryId);
    }

    public String getPrimaryId() {
        return mPrimaryId;
    }

    public String getSecondaryId() {
        return mSecondaryId;
    }

    @Override
    public int hashCode() {
        // Derived from both ids to stay consistent with equals: secondary "a" (97) and primary "b"
        // (98) give 97 * 31 + 98 = 3105.
        int result = mSecondaryId.hashCode();
        result = 31 * result + mPrimaryId.hashCode();
        return result;
    }

    /**
     * Both ids feed hashCode, so changing one after the user is stored in a hash-based collection
     * changes its hash there.
     */
    public void setPrimaryId(String primaryId) {
        this.mPrimaryId = primaryId;
    }

    public void setSecondaryId(String secondaryId) {
        this.mSecondaryId = secondaryId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mSecondaryId);
        dest.writeString(this.mPrimaryId);
    }
}
