/*
 * Stand-in for the afinal library's database helper (not app code), under the name its caller
 * uses: a(...) loads the lazily fetched object of a source; this stand-in has no database, so it
 * loads nothing.
 */
package net.tsz.afinal;

public class c_2 {
    public <M, O> O a(Object target, M source, Class<M> sourceType, Class<O> resultType) {
        return null;
    }
}
