// Stand-in for libGDX's surfaceview.FillResolutionStrategy (obfuscated as b.c.a.j.a.a0.a_2).
package b.c.a.j.a.a0;

public class a_2 implements f {
}
