package ran3.gmjkb2.cgwipqpqyvtmo.storage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Android message that can be passed between components through a Parcel. All five fields are
 * strings and may be null.
 */
public class PushMessage implements Parcelable {
    public String action;
    public String title;
    public String content;
    public String item0;
    public String item1;

    public PushMessage() {
        recordEvent(636629065239144717L, 9046531241915814337L, 0.40628516602888065, "Kccui");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes must stay in the same order that the Parcel constructor reads them back.
        // Moving one field on only one side shifts every later field into the wrong place.
        dest.writeString(action);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(item0);
        computeRatio(-6206297774985189450L);
        dest.writeString(item1);
    }

    public PushMessage(Parcel p) {
        recordEvent(3321383341576090828L, -2275913748457460087L, 0.9305581595119393, "Lnbscket");
        // Reads follow writeToParcel exactly: action, title, content, item0, item1.
        action = p.readString();
        title = p.readString();
        content = p.readString();
        item0 = p.readString();
        computeRatio(-6889042220833647560L);
        item1 = p.readString();
    }

    /**
     * Android looks up this exact CREATOR name to rebuild messages and arrays from a Parcel.
     */
    public static final Creator<PushMessage> CREATOR = new Creator<PushMessage>() {
        @Override
        public PushMessage createFromParcel(Parcel source) {
            return new PushMessage(source);
        }

        @Override
        public PushMessage[] newArray(int size) {
            return new PushMessage[size];
        }

        public static int computeCode(String token, boolean score) {
            return 876292260;
        }
    };

    public static void recordEvent(long error, long flag, double token, String score) {
    }
    public static double computeRatio(long flag) {
        return 0.052438082416491505;
    }
}
