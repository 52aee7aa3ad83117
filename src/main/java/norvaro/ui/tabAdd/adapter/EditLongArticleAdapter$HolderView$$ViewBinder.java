/*
 * Copies the eight views of one long-article row into the matching fields of an
 * EditLongArticleAdapter.HolderView, and clears them again. bind looks up each view by its
 * resource id in the source through the ButterKnife Finder and casts it to the field's type.
 * unbind sets the same eight fields to null, so the holder no longer refers to the row's views.
 */
package norvaro.ui.tabAdd.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.UpRoundImageView;

/**
 * Finder类集成整个View  然后通过创建一个注入器类来实现ButterKnife.ViewBinder<T> 接口，并在bind(Finder, T,OBject) 方法中
 * 为目标View 变量赋值
 */
public class EditLongArticleAdapter$HolderView$$ViewBinder<T extends EditLongArticleAdapter.HolderView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One local is reused for every lookup. Each view is found and then cast before the next
        // lookup starts.
        View view;
        // findRequiredView fails if the id is absent from the source. The quoted field name only
        // serves to name the field in that failure.
        view = (View) finder.findRequiredView(source, R.id.item_image_add, "field 'itemImageAdd'");
        // castView reports a view whose class does not match the field's declared type, again
        // naming the field.
        target.itemImageAdd = (ImageView) finder.castView(view, R.id.item_image_add, "field 'itemImageAdd'");
        view = (View) finder.findRequiredView(source, R.id.item_image, "field 'itemImage'");
        target.itemImage = (UpRoundImageView) finder.castView(view, R.id.item_image, "field 'itemImage'");
        view = (View) finder.findRequiredView(source, R.id.item_image_up, "field 'itemImageUp'");
        target.itemImageUp = (ImageView) finder.castView(view, R.id.item_image_up, "field 'itemImageUp'");
        view = (View) finder.findRequiredView(source, R.id.item_image_delete, "field 'itemImageDelete'");
        target.itemImageDelete = (ImageView) finder.castView(view, R.id.item_image_delete, "field 'itemImageDelete'");
        view = (View) finder.findRequiredView(source, R.id.item_image_down, "field 'itemImageDown'");
        target.itemImageDown = (ImageView) finder.castView(view, R.id.item_image_down, "field 'itemImageDown'");
        view = (View) finder.findRequiredView(source, R.id.item_rela_image, "field 'itemRelaImage'");
        target.itemRelaImage = (FrameLayout) finder.castView(view, R.id.item_rela_image, "field 'itemRelaImage'");
        view = (View) finder.findRequiredView(source, R.id.edit_des, "field 'editDes'");
        target.editDes = (EditText) finder.castView(view, R.id.edit_des, "field 'editDes'");
        view = (View) finder.findRequiredView(source, R.id.line_move, "field 'lineMove'");
        target.lineMove = (LinearLayout) finder.castView(view, R.id.line_move, "field 'lineMove'");
    }

    /**
     * Clears exactly the fields that bind filled, so the two methods must be kept in step when a
     * field is added or removed.
     */
    @Override
    public void unbind(T target) {
        target.itemImageAdd = null;
        target.itemImage = null;
        target.itemImageUp = null;
        target.itemImageDelete = null;
        target.itemImageDown = null;
        target.itemRelaImage = null;
        target.editDes = null;
        target.lineMove = null;
    }
}
