/*
 * Holds the current bulletin news in one language: a title, an HTML body and an edition string
 * that tells one issue of the news from the next. Gson maps each field to the JSON key in its
 * SerializedName.
 */
package ch.evlalix.whiteriskmobileapiclient.model;

import com.google.gson.annotations.SerializedName;

import io.swagger.annotations.ApiModelProperty;

import java.util.Objects;

/**
 * BulletinNews
 */
public class BulletinNews {
  @SerializedName("title")
  private String title = null;

  @SerializedName("body")
  private String body = null;

  @SerializedName("edition")
  private String edition = null;

  public BulletinNews title(String title) {
    this.title = title;
    return this;
  }

   /**
   * title of the news
   * @return title
  **/
  @ApiModelProperty(value = "title of the news")
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public BulletinNews body(String body) {
    this.body = body;
    return this;
  }

   /**
   * text of the news (HTML)
   * @return body
  **/
  @ApiModelProperty(value = "text of the news (HTML)")
  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public BulletinNews edition(String edition) {
    this.edition = edition;
    return this;
  }

   /**
   * edition of the news, changes with every new issue
   * @return edition
  **/
  @ApiModelProperty(value = "edition of the news, changes with every new issue")
  public String getEdition() {
    return edition;
  }

  public void setEdition(String edition) {
    this.edition = edition;
  }


  @Override
  public boolean equals(java.lang.Object o) {
    if (this == o) {
      return true;
    }
    if (o == null || getClass() != o.getClass()) {
      return false;
    }
    BulletinNews bulletinNews = (BulletinNews) o;
    return Objects.equals(this.title, bulletinNews.title) &&
        Objects.equals(this.body, bulletinNews.body) &&
        Objects.equals(this.edition, bulletinNews.edition);
  }

  @Override
  public int hashCode() {
    return Objects.hash(title, body, edition);
  }


  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("class BulletinNews {\n");
    
    sb.append("    title: ").append(toIndentedString(title)).append("\n");
    sb.append("    body: ").append(toIndentedString(body)).append("\n");
    sb.append("    edition: ").append(toIndentedString(edition)).append("\n");
    sb.append("}");
    return sb.toString();
  }

  /**
   * Convert the given object to string with each line indented by 4 spaces
   * (except the first line).
   */
  private String toIndentedString(java.lang.Object o) {
    if (o == null) {
      return "null";
    }
    return o.toString().replace("\n", "\n    ");
  }

}
