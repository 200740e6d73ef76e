package bykvm_19do.bykvm_19do.bykvm_if122.bykvm_19do.bykvm_19do;

import e.f.c.b.a.c_2;

/**
 * Stand-in for an internal class of the Pangle mediation SDK, under the name its callers use: the
 * native ad loader.
 */
public class g_2 extends c_2 {
}
