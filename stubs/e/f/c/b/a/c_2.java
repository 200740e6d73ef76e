package e.f.c.b.a;

import com.bytedance.msdk.base.TTBaseAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for an internal class of the Pangle mediation SDK, under the name its callers use: the
 * loader behind a mediated ad, which keeps the networks' ads it loaded.
 */
public class c_2 {
    public final List<TTBaseAd> ads = new ArrayList<>();

    public List<TTBaseAd> q() {
        return ads;
    }
}
