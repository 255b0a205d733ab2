/*
 * Error overlay that inflates its layout into itself and exposes the reload button, image and
 * title as public fields, which QfqBaseX5WebView.showLoadError fills in.
 */
package ran1.iq0.gqhwkfapdgi.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.sdk.core.R;

/**
 * 网络异常视图
 */
public class QfqNetErrorView extends RelativeLayout {

    public Button reloadButton;

    public ImageView errorImage;

    public TextView errorTitle;

    public QfqNetErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With this as root, the layout is attached to this view and the returned root is this, so
        // the lookups below search the inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.qfq_view_network_err, this);
        reloadButton = rootView.findViewById(R.id.reloadPageBtn);
        errorImage = rootView.findViewById(R.id.qfq_net_error_img);
        errorTitle = rootView.findViewById(R.id.qfq_net_error_title);
    }
}
