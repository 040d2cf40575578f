/*
 * Shows a grid of picked picture paths and ends it with an "add" cell. The list is stored by
 * reference, not copied, so paths the caller adds or removes show up the next time the grid asks
 * for its count and views.
 */
package upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.company.linquan.nurse.R;

import java.util.ArrayList;

/**
 * The picture grid of an upload form: one cell per picture, then an "add" cell while fewer than
 * nine pictures are held.
 */
public class UploadGridAdapter extends BaseAdapter {
    public static final int MAX = 9;
    private final Context context;
    private final ArrayList<String> images;

    public UploadGridAdapter(Context context, ArrayList<String> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // The count is capped at MAX. With 3 pictures it is 4: three pictures and the add cell.
        // With 9 pictures it is 9, and no add cell remains.
        return images.size() < MAX ? images.size() + 1 : MAX;
    }

    @Override
    public Object getItem(int position) {
        // Null marks the add cell, which sits at the list's end.
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated on every call and convertView is never used, so each cell's look
        // depends only on its position.
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_upload_grid, parent, false);
        ImageView imageView = view.findViewById(R.id.upload_grid_img);
        if (position < images.size()) {
            Glide.with(context).load(images.get(position)).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.referral_add_pic);
            imageView.setContentDescription("添加图片");
        }
        return view;
    }
}
