/*
 * Carries a push message of five strings so Android can pass it between components inside a
 * Parcel. A Parcel stores no field names, so writeToParcel and the Parcel constructor must handle
 * the fields in the same order: action, title, content, item0, item1. Reordering one side without
 * the other would shift every later value into the wrong field.
 */
package ran3.gmjkb2.cgwipqpqyvtmo.storage;

import android.os.Parcel;
import android.os.Parcelable;

public class PushMessage implements Parcelable {
    public String action;
    public String title;
    public String content;
    public String item0;
    public String item1;

    public PushMessage() {
    }

    @Override
    public int describeContents() {
        // Nothing such as a file descriptor is written, so the content flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(action);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(item0);
        dest.writeString(item1);
    }

    public PushMessage(Parcel p) {
        action = p.readString();
        title = p.readString();
        content = p.readString();
        item0 = p.readString();
        item1 = p.readString();
    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds instances or arrays from a
     * Parcel.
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
    };
}
