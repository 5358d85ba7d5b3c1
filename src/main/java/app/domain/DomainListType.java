package app.domain;

import g.e_2;

import java.util.List;

/**
 * Supplies the List<String> type that loadDomainList parses the backup domain JSON into.
 */
@e_2
public final class DomainListType extends f.h.c.c.a<List<String>> {
}
