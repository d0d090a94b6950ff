package tool.osadiw.rule.entity;

import java.io.Serializable;

/**
 * An article handed to ArticleDetailActivity as the "model" extra; content is its HTML body.
 */
public class DataModel implements Serializable {

    public String title;

    public String content;
}
