package com.jalrolor.app.common.qrcode.result;

import com.jalrolor.app.common.qrcode.ResultTypeLabel;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Represents a parsed result that encodes a URI.
 */
@ResultTypeLabel(type = "URI")
public final class URIParsedResult extends ParsedResult {
  
  private final String uri;
  private final String title;
  
  private static final Pattern USERINFO_PATTERN = Pattern.compile(":/*([^/@]+)@[^/]+");
  
  public URIParsedResult(String uri, String title) {
    super(ParsedResultType.URI);
    this.uri = massageURI(uri);
    this.title = title;
  }

  public String getUri() {
    return uri;
  }
  
  public String getDisplayText() {
    StringBuilder result = new StringBuilder(30);
    // Title first, then the URI, each on its own line; a null or empty title is left out.
    appendSection(title, result);
    appendSection(uri, result);
    return result.toString();
  }
  
  /**
   * Transforms a string that represents a URI into something more proper, by adding or canonicalizing
   * the protocol.
   */
  private static String massageURI(String uri) {
    // A null URI throws here.
    uri = uri.trim();
    int protocolEnd = uri.indexOf(':');
    if (protocolEnd < 0 || isColonFollowedByPortNumber(uri, protocolEnd)) {
      // No protocol, or found a colon, but it looks like it is after the host, so the protocol is still missing,
      // so assume http
      uri = "http://" + uri;
    } else {
      // Lowercase any found protocol to help with fragile equality testing
      uri = uri.substring(0, protocolEnd).toLowerCase(Locale.ENGLISH) + uri.substring(protocolEnd);
    }
    return uri;
  }
  
  /**
   * True only when at least one character lies between the colon and the next slash (or the end)
   * and all of them are digits.
   */
  private static boolean isColonFollowedByPortNumber(String uri, int protocolEnd) {
    int start = protocolEnd + 1;
    int nextSlash = uri.indexOf('/', start);
    if (nextSlash < 0) {
      nextSlash = uri.length();
    }
    if (nextSlash <= start) {
      return false;
    }
    for (int x = start; x < nextSlash; x++) {
      char c = uri.charAt(x);
      if (c < '0' || c > '9') {
        return false;
      }
    }
    return true;
  }
  
}
