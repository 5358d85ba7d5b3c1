/*
 * Gson type token whose getType() yields List<String>, for parsing JSON string arrays.
 */
package app.domain;


import java.util.List;

public final class DomainListType extends com.google.gson.reflect.TypeToken<List<String>> {
}
