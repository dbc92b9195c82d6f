/*
 * A feedback entry screen with text fields for the message and contact, plus a set of images the
 * user can pick; its lifecycle, click, activity-result, HTTP and helper methods are native.
 * ImageAdapter draws each ImageItem, showing a fixed add tile for the image_defalut_add_path
 * marker and loading the others through Glide, and marks an item checked when its selectedImages
 * list contains it. ImageItem equality is by imagePath alone, which is what those contains checks
 * compare.
 */
package com.android.dazhihui.view.feedback;

import a.does.not.Exists2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ali.fixHelper;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.net.NetResponse;
import com.bumptech.glide.Glide;
import com.obravan.dazhihui.R;

import java.io.Serializable;
import java.util.ArrayList;

public class FeedbackSubmitScreen extends WindowsManager implements View.OnClickListener {

    private TextView titleText;

    private EditText contentEdit;

    private EditText contactEdit;

    ArrayList<ImageItem> selectedImages;

    ImageAdapter imageAdapter;

    String cameraPath;

    static {
        // Class-load hook passing a fixed id list to fixHelper.fixfunc before any method here
        // runs.
        fixHelper.fixfunc(new int[]{3280, 3281, 3282, 3283, 3284, 3285, 3286, 3287, 3288, 3289, 3290, 3291, 3292, 3293,
                3294, 3295, 3296, 3297});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public FeedbackSubmitScreen() {
    }

    @Override
    public native void init();

    private native void a();

    private native void b();

    private native void c();

    private native boolean d();

    private native String e();

    private native void f();

    private native String g();

    private native String h();

    private native String i();

    @Override
    public native void update();

    @Override
    public native void clean();

    @Override
    public native void onClick(View v);

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void httpCompleted(NetResponse aResult);

    @Override
    public native void httpException(Exception aException);

    @Override
    public native void destroy();

    // 图片选择回调界面接口
    public interface ImageSelectListener {

        /**
         * Called with the toggle's new checked state and the image it belongs to.
         */
        void onItemSelected(boolean isChecked, ImageItem item);
    }

    // 图片适配器Adapter
    class ImageAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        private ArrayList<ImageItem> images;

        private ArrayList<ImageItem> selectedImages;

        private ImageSelectListener listener;

        private Context context;

        @Override
        public Object getItem(int position) {
            return getImage(position);
        }

        /**
         * Stores both lists by reference, so the caller's later edits to them appear on the next
         * notifyDataSetChanged.
         */
        ImageAdapter(Context context, ArrayList<ImageItem> images, ArrayList<ImageItem> selected) {
            this.context = context;
            this.images = images;
            this.selectedImages = selected;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null image list counts as empty here, giving zero rows.
            return images != null ? images.size() : 0;
        }

        public ImageItem getImage(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_feedback_msg_image, null);
                holder = new ImageHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.flagView = (ImageView) convertView.findViewById(R.id.iv_selected_flag);
                holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder) convertView.getTag();
            }
            ImageItem item = getImage(position);
            String imagePath = item.getImagePath();
            // Comparing from the constant side keeps a null path from throwing; the marker item
            // shows the add drawable instead of a photo.
            if (!"image_defalut_add_path".equals(imagePath)) {
                if (TextUtils.isEmpty(imagePath)) {
                    // An item with no full-size path falls back to its thumbnail path.
                    imagePath = item.getThumbnailPath();
                }
                String uri = !TextUtils.isEmpty(imagePath) && !imagePath.contains("file://") ? "file://" + imagePath
                        : imagePath;
                Glide.with(context).load(uri).centerCrop().placeholder(R.drawable.img_pre_loading_small).into(holder.imageView);
            } else {
                Glide.with(context).load(Integer.valueOf(R.drawable.add_func)).centerCrop().into(holder.imageView);
            }
            // Both views are tagged with the current position on every bind, since rows are reused
            // for other positions.
            holder.toggleButton.setTag(Integer.valueOf(position));
            holder.flagView.setTag(Integer.valueOf(position));
            // A new listener is made on every bind so a recycled toggle acts on this row's item,
            // not the one it showed before.
            holder.toggleButton.setOnClickListener(new ToggleClickListener(holder, item));
            // contains uses ImageItem.equals, so an item with the same imagePath counts as
            // selected even if it is a different object; the add marker is never shown as checked.
            if (!"image_defalut_add_path".equals(item.getImagePath()) && selectedImages.contains(item)) {
                holder.toggleButton.setChecked(true);
                holder.flagView.setVisibility(View.VISIBLE);
                holder.flagView.setImageResource(R.drawable.etu_checkbox_select);
            } else {
                // Both states are set on each bind, because a recycled row may still show the
                // previous item's check mark.
                holder.toggleButton.setChecked(false);
                holder.flagView.setVisibility(View.GONE);
            }
            return convertView;
        }

        public void setListener(ImageSelectListener listener) {
            this.listener = listener;
        }

        /**
         * 图片选择按钮点击监听
         */
        class ToggleClickListener implements View.OnClickListener {

            ImageAdapter adapter;

            private ImageHolder holder;

            private ImageItem item;

            static {
                fixHelper.fixfunc(new int[]{6001, 6002});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            /**
             * Captures the row's holder and the item bound at that moment, so the click acts on
             * that pair.
             */
            public ToggleClickListener(ImageHolder holder, ImageItem item) {
                this.holder = holder;
                this.item = item;
            }

            @Override
            public native void onClick(View v);
        }

        class ImageHolder {

            ImageView imageView;

            ImageView flagView;

            ToggleButton toggleButton;

            ImageAdapter adapter;

            static {
                fixHelper.fixfunc(new int[]{6084, 1});
                if (Build.VERSION.SDK_INT <= 0) {
                    Exists2.class.toString();
                }
            }

            ImageHolder() {
            }
        }
    }

    /**
     * 图片项数据实体
     */
    class ImageItem implements Serializable {

        /**
         * imageId
         */
        private String imageId;

        /**
         * 略缩图路径
         */
        private String thumbnailPath;

        /**
         * 原始图片路径
         */
        private String imagePath;

        /**
         * 文件名
         */
        private String imageName;

        /**
         * 是否已选
         */
        private boolean isSelected = false;

        public ImageItem() {}

        public String getImageId() {
            return imageId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public String getThumbnailPath() {
            return thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setIsSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        /**
         * Two items are equal when their imagePath strings match, e.g. two separate objects both
         * holding /a.jpg; a null imagePath makes an item equal to nothing, itself included.
         */
        @Override
        public boolean equals(Object o) {
            boolean equals;
            if (o instanceof ImageItem) {
                ImageItem item = (ImageItem) o;
                equals = imagePath != null && imagePath.equals(item.getImagePath());
            } else {
                equals = false;
            }
            return equals;
        }
    }
}
