// Stand-in for androidx.databinding's runtime, which no registry here serves: the members the
// app and its generated bindings call.
package androidx.databinding;

/** Passed through to the bindings; this app's layouts use no binding adapters. */
public interface DataBindingComponent {
}
