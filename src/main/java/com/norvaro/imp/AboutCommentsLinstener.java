package com.norvaro.imp;

import com.norvaro.bean.ZTCoverItem;

public interface AboutCommentsLinstener {
    void onRepleyClickListener(ZTCoverItem.CommentVO commentVO);
    void onAllCommentsClickListener(ZTCoverItem.out_CommentVO out_commentVO);
}
