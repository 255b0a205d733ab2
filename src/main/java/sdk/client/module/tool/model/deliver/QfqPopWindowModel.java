/*
 * Holds a pop-up's title, content and buttons, which jsonToObject fills from a JSON object; being
 * Serializable, the model can be passed along whole.
 */
package sdk.client.module.tool.model.deliver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 网页打开的弹窗：{"title": "...", "content": "...", "buttons": [{"text": "...", "action": "..."}]}
 */
public class QfqPopWindowModel implements Serializable {
    public String title;
    public String content;
    public List<Button> buttons = new ArrayList<>();
    //打开弹窗的网页地址，按钮结果按它的 md5 送回该网页
    public String fromUrl;

    public void jsonToObject(JSONObject json) {
        // optString turns a missing title or content into an empty string rather than null.
        title = json.optString("title");
        content = json.optString("content");
        JSONArray array = json.optJSONArray("buttons");
        // A missing "buttons" array leaves the list as it was; parsed buttons are appended to it.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                Button button = new Button();
                button.text = item.optString("text");
                // Without an "action", the button's array index becomes its action. In [5,
                // {"text":"OK"}], the number at index 0 is skipped and the second entry is kept
                // with action "1".
                button.action = item.optString("action", String.valueOf(i));
                buttons.add(button);
            }
        }
    }

    public static class Button implements Serializable {
        public String text;
        //点击后传给网页 QFQ.onDialogButtonClick 的结果
        public String action;
    }
}
