/*
 * Stand-in for the Amazon Pay SDK's sign-in request state (proprietary, not served): only the fields
 * that Amazon Pay's sign-in screen in the repo (com.amazon.identity.auth.apay.activity) reads and sets.
 */
package request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/** One sign-in request and the flags of its flow; kept across the screen's recreation. */
public class AuthRequestState implements Parcelable {
    public String stitchingId;
    public String codeVerifier;
    public List<String> scopeNames = new ArrayList<>();
    public boolean authStarted;
    public boolean fromCct;
    public boolean stopped;
    public boolean cancelRequested;
    public boolean responseSent;
    public int resumeCount;

    public AuthRequestState(String stitchingId, String codeVerifier, List<String> scopeNames) {
        this.stitchingId = stitchingId;
        this.codeVerifier = codeVerifier;
        if (scopeNames != null) {
            this.scopeNames = scopeNames;
        }
    }

    protected AuthRequestState(Parcel in) {
        stitchingId = in.readString();
        codeVerifier = in.readString();
        in.readStringList(scopeNames);
        boolean[] flags = new boolean[5];
        in.readBooleanArray(flags);
        authStarted = flags[0];
        fromCct = flags[1];
        stopped = flags[2];
        cancelRequested = flags[3];
        responseSent = flags[4];
        resumeCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(stitchingId);
        dest.writeString(codeVerifier);
        dest.writeStringList(scopeNames);
        dest.writeBooleanArray(new boolean[] {authStarted, fromCct, stopped, cancelRequested, responseSent});
        dest.writeInt(resumeCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AuthRequestState> CREATOR = new Creator<AuthRequestState>() {
        @Override
        public AuthRequestState createFromParcel(Parcel in) {
            return new AuthRequestState(in);
        }

        @Override
        public AuthRequestState[] newArray(int size) {
            return new AuthRequestState[size];
        }
    };
}
