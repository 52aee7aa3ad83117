package norvaro.ui.msg.fragment;

/**
 * 我的消息
 */
public class MyMsgFragment extends SystemMsgFragment{
}
