/*
 * A sticker whose content is a single ImageView; setImageResource puts a drawable into it after
 * construction.
 */
package selrarex.namemeaning.Model;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

public class StickerImageView extends DemoStickerView {
    /**
     * Made on first use, which is while DemoStickerView's constructor runs.
     */
    private ImageView iv_main;

    public StickerImageView(Context context, OnTouchSticker onTouchSticker) {
        super(context, onTouchSticker);
    }

    @Override
    protected View getMainView() {
        // The field has no initialiser, so the view built during super() is kept; an initialiser
        // would replace the one already added.
        if (iv_main == null) {
            iv_main = new ImageView(getContext());
        }
        return iv_main;
    }

    public void setImageResource(int resId) {
        iv_main.setImageResource(resId);
    }
}
