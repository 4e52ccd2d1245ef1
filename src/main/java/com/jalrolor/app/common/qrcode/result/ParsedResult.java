/*
 * Base for parsed scan contents: each subclass supplies display text, which toString reuses, and a
 * type that defaults to TEXT.
 */
package com.jalrolor.app.common.qrcode.result;

public abstract class ParsedResult {
  
  private ParsedResultType type;

   protected ParsedResult(ParsedResultType type) {
    this.type = type;
  }

  protected ParsedResult() {
    type = ParsedResultType.TEXT;
  }

    public ParsedResultType getType() {
    return type;
  }

    public abstract String getDisplayText();
  
  @Override
  public String toString() {
    return getDisplayText();
  }

  /**
   * Null or empty parts are skipped, and a newline goes in only between two non-empty parts, so
   * appending a title and then a URI gives the title, one newline, then the URI.
   */
  public static void appendSection(String str, StringBuilder result) {
    if (str != null && str.length() > 0) {
      if (result.length() > 0) {
        result.append('\n');
      }
      result.append(str);
    }
  }
}
