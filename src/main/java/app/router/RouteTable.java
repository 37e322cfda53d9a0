/*
 * Base class for per-group route registrations. From its init hooks, a subclass calls addAuth and
 * addLine to fill the permission and target lists, which are then read back through the getters.
 */
package app.router;

import com.ralsavex.zzrouter.vo.RouteAuth;
import com.ralsavex.zzrouter.vo.RouteTarget;

import java.util.ArrayList;
import java.util.List;

public abstract class RouteTable {
    private List<RouteTarget> lines = new ArrayList<>();

    private List<RouteAuth> auths;

    /**
     * Both init hooks run inside this constructor, before any subclass field initialisers. The
     * auths list is created first so that addAuth, called from initAuths, has a list to fill.
     */
    public RouteTable() {
        auths = new ArrayList<>();
        initAuths();
        initLines();
    }

    public abstract String getGroup();

    public abstract void initLines();

    public abstract void initAuths();

    public void addLine(String group, String path, String desc, Class invokeLine, int invokeLineType) {
        RouteTarget lineBase = new RouteTarget();
        lineBase.setGroup(group)
                .setPath(path)
                .setDesc(desc)
                .setInvokeLine(invokeLine)
                .setInvokeLineType(invokeLineType);
        lines.add(lineBase);
    }

    public void addAuth(String group, String path, long auth) {
        RouteAuth authVo = new RouteAuth();
        authVo.setGroup(group)
                .setPath(path)
                .setAuth(auth);
        auths.add(authVo);
    }


    public List<RouteAuth> getAuths() {
        return auths;
    }

    public List<RouteTarget> getLines() {
        return lines;
    }
}
