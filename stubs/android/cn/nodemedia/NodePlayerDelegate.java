// A stand-in for the NodeMediaClient SDK (cn.nodemedia), not the real library: only the member
// that SimplePlayer implements.
package cn.nodemedia;

public interface NodePlayerDelegate {
    void onEventCallback(NodePlayer player, int event, String msg);
}
