/*
 * Copies each view from an inflated folder_love_item row into the matching field of a
 * FolderByArticleListAdapter.MyViewHolder, and clears those fields again. ButterKnife.bind, called
 * in the holder's constructor, finds this class by its Target$$ViewBinder name and invokes bind.
 * unbind sets every field back to null, so the holder no longer references the views.
 */
package norvaro.ui.search.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvaro.R;
import com.support.widget.RoundFrameLayout;

import norvaro.view.UpRoundImageView;
import norvaro.view.folder.FolderItemImgView;

public class FolderByArticleListAdapter$MyViewHolder$$ViewBinder<T extends FolderByArticleListAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the field if the id is absent from the
        // layout. castView does the same when the view is not of the field's declared type, so the
        // layout and the holder must stay in step.
        view = (View) finder.findRequiredView(source, R.id.headView, "field 'headView'");
        target.headView = (UpRoundImageView) finder.castView(view, R.id.headView, "field 'headView'");
        view = (View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
        target.tvName = (TextView) finder.castView(view, R.id.tvName, "field 'tvName'");
        view = (View) finder.findRequiredView(source, R.id.tvNickname, "field 'tvNickname'");
        target.tvNickname = (TextView) finder.castView(view, R.id.tvNickname, "field 'tvNickname'");
        view = (View) finder.findRequiredView(source, R.id.folderItemImg, "field 'folderItemImg'");
        target.folderItemImg = (FolderItemImgView) finder.castView(view, R.id.folderItemImg, "field 'folderItemImg'");
        view = (View) finder.findRequiredView(source, R.id.llCovers, "field 'llCovers'");
        target.llCovers = (RoundFrameLayout) finder.castView(view, R.id.llCovers, "field 'llCovers'");
        view = (View) finder.findRequiredView(source, R.id.tvSubNum, "field 'tvSubNum'");
        target.tvSubNum = (TextView) finder.castView(view, R.id.tvSubNum, "field 'tvSubNum'");
        view = (View) finder.findRequiredView(source, R.id.btnSubscibe, "field 'btnSubscibe'");
        target.btnSubscibe = (Button) finder.castView(view, R.id.btnSubscibe, "field 'btnSubscibe'");
        view = (View) finder.findRequiredView(source, R.id.rlUser, "field 'rlUser'");
        target.rlUser = (RelativeLayout) finder.castView(view, R.id.rlUser, "field 'rlUser'");
        view = (View) finder.findRequiredView(source, R.id.card, "field 'card'");
        target.card = (LinearLayout) finder.castView(view, R.id.card, "field 'card'");
    }

    @Override
    public void unbind(T target) {
        // The fields cleared here must match the nine assigned in bind. A field added there but
        // not here would keep its view reachable after unbind.
        target.headView = null;
        target.tvName = null;
        target.tvNickname = null;
        target.folderItemImg = null;
        target.llCovers = null;
        target.tvSubNum = null;
        target.btnSubscibe = null;
        target.rlUser = null;
        target.card = null;
    }
}
