package com.norvaro.houmen;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.norvaro.core.Const;
import com.norvaro.server.ZTApiServer;
import com.norvaro.util.ToastUtils;
import com.lidroid.xutils.util.LogUtils;

import norvaro.legacy.Ex;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentUtil {
    public static boolean ishoumen=false;
   private static   List<String> comments =new ArrayList<>();
    private static   List<Integer> oldarticleIds =new ArrayList<>();
    private static   List<Integer> articleIds =new ArrayList<>();
    static {
        String saved=Ex.getString("oldarticleIds");
        if(!TextUtils.isEmpty(saved)){
            LogUtils.d("自动评论相关---：原始IDs："+saved);
            String[] ids=saved.split(",");
            int i=0;
            for(String id :ids){
                i++;
                oldarticleIds.add(Integer.parseInt(id));
                if(i>=200)break;
            }
        }
        comments.add("这么好的文章，现在才看到，以前白活了");
        comments.add("真的好棒耶，我试了一下，很有效果");
        comments.add("看起来好美，真羡慕他们！");
        comments.add("讲的好专业，感觉学到很多东西");
        comments.add("还行啦，以前也看过类似的文章，只是没有这样讲的仔细");
        comments.add("哇，好喜欢，以前自己都不会。。。");
        comments.add("还是不错的，很喜欢这样的东西");
        comments.add("看起来还行，但是不知道效果怎么样");
        comments.add("哇喔，第一个看到这样的说法，马上试一试");
        comments.add("这个感觉真心不错，以后可以试试啊");
        comments.add("变化不是一般的大啊，棒棒的");
    }
    private static int count =0;
    public static void addArticleId(Activity context, View view, int articleId){
        if(!ishoumen)return;
        if(articleIds.size()>30)return;
        if((!oldarticleIds.contains(articleId))&&(!articleIds.contains(articleId))){
            articleIds.add(articleId);
        }
        if(articleIds.size()==20){
            comment(context,view);
        }
    }
    private static void  comment(final Activity context, View view){
        count =0;
        ToastUtils.showTextToast(context,"开始自动批量评论");
        for(int articleId:articleIds){
            send( context, articleId);
        }
        // Persist the commented ids once the requests have had time to complete
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("自动评论相关---：评论OK");
                StringBuffer keyname=new StringBuffer();
                if(oldarticleIds.size()>0){
                    for(int articleId:oldarticleIds){
                        keyname.append(articleId).append(",");
                    }
                    String id=keyname.toString();
                    Ex.putString("oldarticleIds",id.substring(0,id.length()-1));
                    LogUtils.d("自动评论相关---：保存OK---"+id);
                }else{
                    LogUtils.d("自动评论相关---：没有数据");
                }
                LogUtils.d("自动评论相关---：批量评论完成"+count+"条");
                ToastUtils.showTextToast(context,"批量评论完成"+count+"条");
            }
        },10000);


    }
    private static void send(final Activity context,final int articleId){
        try {
            JSONObject jsonParams = new JSONObject();
            String article_url = Const.URL.NORVARO_QUERY_HOME_DETAIL_ARTICLECOMMENT;
            jsonParams.put( Const.POSTPRAMETER.NORVARO_COVERID, articleId);
            jsonParams.put( Const.POSTPRAMETER.NORVARO_TYPE, 10);
            final  Random random=new Random();
            jsonParams.put( Const.POSTPRAMETER.NORVARO_COMMENTCONTENT,comments.get(random.nextInt(comments.size())));
            ZTApiServer.norvaroNoBackDataCommon(context, article_url, jsonParams, new ZTApiServer.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    if(obj!=null){
                        if((Integer) obj==1){
                            count++;
                            oldarticleIds.add(0,articleId);
                            LogUtils.d("自动评论相关---："+articleId+"成功评论");
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {

                }

                @Override
                public void onException(String exception) {

                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
    public static void delete(final Activity context,final int commentId){
        try {
            JSONObject jsonParams = new JSONObject();
            String article_url = Const.URL.ARTICLECOMMENT_DELETEBYID+"/"+commentId;
            ZTApiServer.norvaroNoBackDataCommon(context, article_url, jsonParams, new ZTApiServer.ResultLinstener() {
                @Override
                public void onSuccess(Object obj) throws JSONException {
                    if(obj!=null){
                        if((Integer) obj==1){
                            count++;
                            LogUtils.d("删除成功--"+commentId);
                        }
                    }
                }

                @Override
                public void onFailure(String obj) {

                }

                @Override
                public void onException(String exception) {

                }
            });
        }catch (Exception e){e.printStackTrace();}
    }
}
