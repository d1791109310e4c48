package com.solnebex.kapchatsdk.structure;

/**
 * A stored question/answer notification (QUESTION_ANSWER_JSON); only its rich text is shown.
 */
public class KapchatQANotification {
    public String rich_text;
}
