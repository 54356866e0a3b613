/*
 * Adapts a list of drawable ids: each item is the boxed id, each item id is the position, and each
 * view is a fresh ImageView.
 */
package selrarex.namemeaning.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * One square ImageView per drawable id, as high as the strip that shows it.
 */
public class StickerAdapter extends BaseAdapter {
    Context mContext;
    ArrayList<Integer> stickers;

    public StickerAdapter(Context context, ArrayList<Integer> stickers) {
        mContext = context;
        this.stickers = stickers;
    }

    public int getCount() {
        return stickers.size();
    }

    public Object getItem(int position) {
        return stickers.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * convertView is ignored, so every call builds a new view; its side is the parent's height at
     * call time, so a parent that is 0 px high yields 0 px items.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(parent.getHeight(), parent.getHeight()));
        imageView.setImageResource(stickers.get(position));
        return imageView;
    }
}
