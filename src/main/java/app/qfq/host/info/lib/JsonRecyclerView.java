/*
 * Flattens a parsed JSON value into a list of rows, each holding a depth, a key and a display
 * string, and shows them through an adapter built in the constructor. bindJson clears the rows,
 * parses the text, walks the tree depth-first with addRows and then notifies the adapter.
 * setTextSize also notifies the adapter, so every visible row rebinds with the new size. The rows
 * list is the only state shared with the adapter; each mutating method changes it and then calls
 * notifyDataSetChanged in the same call.
 */
package app.qfq.host.info.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.qfq.host.info.lib.view.JsonItemView;

/**
 * Read-only JSON viewer of the debug screen: one row per key, nested objects and arrays indented
 * beneath their key. Tapping a row hands it to the value-click listener.
 */
public class JsonRecyclerView extends RecyclerView {

    public interface OnValueClickListener {
        void onValueClick(JsonItemView itemView);
    }

    private final List<Row> rows = new ArrayList<>();
    /**
     * Size in sp, default 14, pushed into each row view at bind time.
     */
    private int textSize = 14;
    private OnValueClickListener valueClickListener;

    public JsonRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public JsonRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Vertical list, one JsonItemView per row.
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                JsonItemView view = new JsonItemView(parent.getContext());
                view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                // ViewHolder is abstract, so an empty anonymous subclass is enough to hold the row
                // view.
                return new ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                JsonItemView view = (JsonItemView) holder.itemView;
                Row row = rows.get(position);
                view.setTextSize(textSize);
                view.bind(row.depth, row.key, row.value);
                // The listener field is read at click time, so a listener set after binding still
                // applies to rows already on screen.
                view.setOnClickListener(v -> {
                    if (valueClickListener != null) {
                        valueClickListener.onValueClick(view);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return rows.size();
            }
        });
    }

    public void setTextSize(int sizeSp) {
        textSize = sizeSp;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnValueClickListener(OnValueClickListener listener) {
        valueClickListener = listener;
    }

    /**
     * Text that is not JSON is shown as a single value.
     */
    public void bindJson(String json) {
        rows.clear();
        Object value;
        try {
            // nextValue yields a JSONObject, JSONArray, string, number, boolean or
            // JSONObject.NULL. Input that fails to parse, such as an empty string, throws
            // JSONException.
            value = new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            // On a parse error the raw text becomes the single top-level value.
            value = json;
        }
        // The top value gets depth 0 and a null key, which the row view shows with no key label.
        addRows(0, null, value);
        getAdapter().notifyDataSetChanged();
    }

    private void addRows(int depth, String key, Object value) {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            // Containers show their size instead of their content. For example, {"a":1,"b":[true]}
            // gives the rows (0,null,"{2}"), (1,"a","1"), (1,"b","[1]") and (2,"0","true").
            rows.add(new Row(depth, key, "{" + object.length() + "}"));
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String child = keys.next();
                // Children follow the order of keys(). opt never throws, so a missing value simply
                // becomes null.
                addRows(depth + 1, child, object.opt(child));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            rows.add(new Row(depth, key, "[" + array.length() + "]"));
            for (int i = 0; i < array.length(); i++) {
                // Array elements use their index as the key text.
                addRows(depth + 1, String.valueOf(i), array.opt(i));
            }
        } else {
            // Leaves print through String.valueOf, so both JSONObject.NULL and a Java null show as
            // "null".
            rows.add(new Row(depth, key, String.valueOf(value)));
        }
    }

    /**
     * Immutable snapshot of one displayed line, created only by addRows.
     */
    private static class Row {
        final int depth;
        final String key;
        final String value;

        Row(int depth, String key, String value) {
            this.depth = depth;
            this.key = key;
            this.value = value;
        }
    }
}
