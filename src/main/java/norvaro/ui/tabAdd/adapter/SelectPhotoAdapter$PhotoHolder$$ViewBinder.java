/*
 * Fills the three view fields of a SelectPhotoAdapter.PhotoHolder from the row's views by resource
 * id, checking each one's type through the ButterKnife Finder. unbind nulls the same three fields.
 */
package norvaro.ui.tabAdd.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.UpRoundImageView;

/**
 * Finder类集成整个View  然后通过创建一个注入器类来实现ButterKnife.ViewBinder<T> 接口，并在bind(Finder, T,OBject) 方法中
 * 为目标View 变量赋值
 */
public class SelectPhotoAdapter$PhotoHolder$$ViewBinder<T extends SelectPhotoAdapter.PhotoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // A missing id fails here, and the quoted field name identifies which field it was.
        view = (View) finder.findRequiredView(source, R.id.image_photo, "field 'imagePhoto'");
        target.imagePhoto = (UpRoundImageView) finder.castView(view, R.id.image_photo, "field 'imagePhoto'");
        view = (View) finder.findRequiredView(source, R.id.real_select_photo, "field 'realSelectPhoto'");
        target.realSelectPhoto = (RelativeLayout) finder.castView(view, R.id.real_select_photo, "field 'realSelectPhoto'");
        view = (View) finder.findRequiredView(source, R.id.tv_select_number, "field 'tvSelectNumber'");
        target.tvSelectNumber = (TextView) finder.castView(view, R.id.tv_select_number, "field 'tvSelectNumber'");
    }

    /**
     * Must clear the same fields that bind sets.
     */
    @Override
    public void unbind(T target) {
        target.imagePhoto = null;
        target.realSelectPhoto = null;
        target.tvSelectNumber = null;
    }
}
