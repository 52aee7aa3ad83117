/*
 * Fills and clears the single image field of a ShortArticleAdapter.Holder, looking it up by id and
 * checking its type through the ButterKnife Finder.
 */
package norvaro.ui.tabAdd.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvaro.R;

import norvaro.view.UpRoundImageView;

/**
 * Finder类集成整个View  然后通过创建一个注入器类来实现ButterKnife.ViewBinder<T> 接口，并在bind(Finder, T,OBject) 方法中
 * 为目标View 变量赋值
 */
public class ShortArticleAdapter$Holder$$ViewBinder<T extends ShortArticleAdapter.Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.ivImg, "field 'ivImg'");
        target.ivImg = (UpRoundImageView) finder.castView(view, R.id.ivImg, "field 'ivImg'");
    }

    /**
     * Releases the one view that bind set.
     */
    @Override
    public void unbind(T target) {
        target.ivImg = null;
    }
}
