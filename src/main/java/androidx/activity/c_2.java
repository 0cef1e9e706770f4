package androidx.activity;

public final class c_2 implements k4.a_2 {
    public final ComponentActivity a;

    public c_2(ComponentActivity componentActivity) {
        this.a = componentActivity;
    }

    @Override // k4.a_2
    public final Object invoke() {
        int activityFlag = ComponentActivity.a;
        this.a.reportFullyDrawn();
        return null;
    }
}
