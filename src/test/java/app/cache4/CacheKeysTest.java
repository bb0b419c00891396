/*
 * Checks the key builders of CacheKeys. Per-user keys must depend on their arguments and on their
 * order, and fixed keys must not collide. Translation keys must embed the signature that the
 * translation query and request build.
 */
package app.cache4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.api.DateUpdateTranslationRequest;
import app.api.UpdateTranslationQuery;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

/** The keys under which the legacy cache (DbHelper) stores and finds its entries. */
public class CacheKeysTest {

  @Test
  public void perUserKeysAreStableAndTellUsersAndArgumentOrderApart() {
    assertEquals(CacheKeys.loginKey("u1"), CacheKeys.loginKey("u1"));
    assertNotEquals(CacheKeys.loginKey("u1"), CacheKeys.loginKey("u2"));
    assertNotEquals(CacheKeys.loginKey("u1"), CacheKeys.tokenKey("u1"));
    // The same three arguments in reverse order must give a different key, so position counts and
    // not just the set of values.
    assertNotEquals(CacheKeys.chatDraftKey("a", "b", "c"), CacheKeys.chatDraftKey("c", "b", "a"));
    // A missing value is an empty part, not a failure.
    assertEquals(CacheKeys.profileKey(""), CacheKeys.profileKey(null));
  }

  @Test
  public void fixedKeysAreDistinct() {
    List<String> keys = Arrays.asList(CacheKeys.defaultKey(), CacheKeys.userKey(), CacheKeys.settingsKey(),
        CacheKeys.languageKey(), CacheKeys.appVersionKey(), CacheKeys.baseUrlKey(), CacheKeys.firstRunKey(),
        CacheKeys.globalKey(), CacheKeys.chatDbKey(), CacheKeys.postponeSurveyKey());
    // A HashSet drops duplicates, so equal sizes mean all ten fixed keys differ.
    assertEquals(keys.size(), new HashSet<>(keys).size());
  }

  @Test
  public void translationKeysCarryTheSignatureTheUserFreeStoreLooksFor() {
    // The signature is the path each translation class builds with an empty argument.
    String querySignature = new UpdateTranslationQuery("").buildPath();
    String requestSignature = new DateUpdateTranslationRequest("").buildUrl();
    assertTrue(CacheKeys.updateTranslationKey("es").contains(querySignature));
    assertTrue(CacheKeys.dateUpdateTranslationKey("es").contains(requestSignature));
    // A profile key for the same argument must not carry the translation query's signature.
    assertFalse(CacheKeys.profileKey("es").contains(querySignature));
  }
}
