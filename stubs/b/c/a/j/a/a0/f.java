// Stand-in for libGDX's surfaceview.ResolutionStrategy (obfuscated as b.c.a.j.a.a0.f); the stand-in's view
// always fills its parent, so the strategy carries nothing.
package b.c.a.j.a.a0;

public interface f {
}
