package com.norvaro.ui.bigV;

/**
 * 提问/回答页：与 NorvaroItemAskQuestionActivity 同一屏，读取 "user_name"、"user_id"
 */
public class NorvaroAskQuestionActivity extends NorvaroItemAskQuestionActivity {
}
