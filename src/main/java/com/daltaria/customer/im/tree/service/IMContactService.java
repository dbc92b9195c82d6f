/*
 * Builds the contact list from an XMPP connection and publishes it on the EventBus. publishRoster
 * reads the org roster items, which map group ids to group names, and the roster entries. It turns
 * each entry into a User with buildUser, then groups the users into tree nodes with
 * buildTreeNodes, which looks up names through findGroupName. fillUserFromVCard separately copies
 * VCard fields into an existing User. The service lifecycle and the helpers a, b and c are native,
 * and ContactBinder exposes the enclosing service.
 */
package com.daltaria.customer.im.tree.service;

import a.does.not.Exists0;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.ali.fixHelper;
import com.daltaria.customer.im.event.MessageEvent;
import com.daltaria.customer.im.myservice.connection.ConnectionHelper;
import com.daltaria.customer.im.tree.model.User;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterOrg;
import org.jivesoftware.smack.RosterOrgListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.RosterOrgPacket;
import org.jivesoftware.smack.packet.RosterOrgPacket.Item;
import org.jivesoftware.smackx.packet.VCard;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class IMContactService extends Service {
    private ConnectionHelper contactHelper;
    private boolean running;
    private Thread listenerThread;
    private PacketListener packetListener;
    private RosterOrgListener rosterListener;
    ContactBinder binder;

    // 由 fixHelper 绑定本地方法的实现
    static {
        fixHelper.fixfunc(new int[]{26148, 26149, 26150, 26151, 26152, 26153, 26154, 26155});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists0.class.toString();
        }
    }

    @Override
    public native void onCreate();

    @Override
    public native int onStartCommand(Intent intent, int flags, int startId);

    private native void a(boolean connected);

    private native void b(boolean connected);

    private native void c(boolean running);

    /**
     * Returns null when userList is null or empty; otherwise returns a flat list of top-level
     * nodes. A user of type "gtzq_tzgw" becomes its own node with sort flag 5, and a user of type
     * "gtzq_khjl" becomes its own node with sort flag 4. Every "gtzq_zxkf" user becomes a child of
     * one shared parent with sort flag 3. Users of any other type are left out.
     */
    public static ArrayList<com.daltaria.customer.im.tree.treeview.Node> buildTreeNodes(
            List<Item> irosterItems, List<User> userList) {
        ArrayList<com.daltaria.customer.im.tree.treeview.Node> nodeList
                = null;
        if (userList != null && userList.size() > 0) {
            nodeList = new ArrayList<com.daltaria.customer.im.tree.treeview.Node>();
            try {
                // zxkfCheck makes sure the shared "gtzq_zxkf" parent is created and added only
                // once; zxkf keeps it so that later users of that type are attached as its
                // children.
                boolean zxkfCheck = false;
                com.daltaria.customer.im.tree.treeview.Node zxkf = null;
                for (User user : userList) {

                    // 待分类的
                    if ("gtzq_tzgw".equals(user.getGroupType())) {
                        // The group name is looked up twice, once for the node label and once for
                        // the User, and both lookups give the same value. If the id has no match,
                        // both are "".
                        com.daltaria.customer.im.tree.treeview.Node tzgwNode = new com.daltaria.customer.im.tree.treeview.Node(
                                findGroupName(irosterItems, user.getGroupId()), user.getGroupId(),
                                user.getGroupType());
                        user.setGroupName(findGroupName(irosterItems, user.getGroupId()));
                        tzgwNode.setUserData(user);
                        tzgwNode.setSortFlg(5);
                        tzgwNode.setResource("1");
                        nodeList.add(tzgwNode);
                    } else if ("gtzq_khjl".equals(user.getGroupType())) {
                        // 待分类的
                        com.daltaria.customer.im.tree.treeview.Node khjlNode = new com.daltaria.customer.im.tree.treeview.Node(
                                findGroupName(irosterItems, user.getGroupId()), user.getGroupId(),
                                user.getGroupType());
                        user.setGroupName(findGroupName(irosterItems, user.getGroupId()));
                        khjlNode.setUserData(user);
                        khjlNode.setSortFlg(4);
                        khjlNode.setResource("1");
                        nodeList.add(khjlNode);
                    } else if ("gtzq_zxkf".equals(user.getGroupType())) {
                        // 待分类的
                        if (!zxkfCheck) {
                            zxkfCheck = true;
                            // Unlike the other nodes, the parent is looked up and keyed by the
                            // group type, not by a group id. Its label is therefore non-empty only
                            // if an org roster item has a group id equal to "gtzq_zxkf", ignoring
                            // case.
                            zxkf = new com.daltaria.customer.im.tree.treeview.Node(
                                    findGroupName(irosterItems, user.getGroupType()),
                                    user.getGroupType(), user.getGroupType());
                            zxkf.setSortFlg(3);
                            zxkf.setResource("1");
                            nodeList.add(zxkf);
                        }
                        com.daltaria.customer.im.tree.treeview.Node node = new com.daltaria.customer.im.tree.treeview.Node(
                                findGroupName(irosterItems, user.getGroupId()), user.getGroupId(),
                                user.getGroupType());
                        user.setGroupName(findGroupName(irosterItems, user.getGroupId()));
                        node.setUserData(user);
                        zxkf.add(node);
                    }
                }
            } catch (Exception e) {
                // Any exception ends the loop early, but the nodes added before it stay in the
                // returned list.
                e.printStackTrace();
            }
        }

        return nodeList;
    }

    /**
     * 发布好友列表
     */
    public static void publishRoster(XMPPConnection conn) {
        // With a null connection every later step sees null, so buildTreeNodes gets a null user
        // list and the event is still posted with a null node list.
        RosterOrg irosterGroups = null;
        if (conn != null) {
            irosterGroups = conn.getRosterOrg();
        }
        List<Item> irosterItems = null;
        if (irosterGroups != null) {
            irosterItems = new ArrayList<RosterOrgPacket.Item>(
                    irosterGroups.getRosterItems());
            // If the copy's size differs from a second read of the source list, the source list
            // itself is used instead of the copy.
            if (irosterItems.size() != irosterGroups.getRosterItems().size()) {
                irosterItems = irosterGroups.getRosterItems();
            }
        }

        Roster roster = null;
        Collection<RosterEntry> rosterEntries = null;
        if (conn != null) {
            try {
                // A NullPointerException here is swallowed, which leaves roster null so that no
                // entries are read.
                roster = conn.getRoster();
            } catch (NullPointerException e) {
            }
            if (roster != null) {
                rosterEntries = roster.getEntries();
            }
        }

        List<User> userList = null;
        // An empty roster leaves userList null rather than empty, so buildTreeNodes returns null
        // as well.
        if (rosterEntries != null && !rosterEntries.isEmpty()) {
            userList = new ArrayList<User>();
            for (RosterEntry e : rosterEntries) {
                User u = buildUser(e, roster);
                userList.add(u);
            }
        }

        // The event is posted on every call, even when nodes is null, with the marker "2"
        // alongside the data.
        ArrayList<com.daltaria.customer.im.tree.treeview.Node> nodes = buildTreeNodes(irosterItems, userList);
        //发送联系人列表信息
        EventBus.getDefault().post(
                new MessageEvent<ArrayList>(
                        MessageEvent.Event.ACTION_IM_ROSTER_DATA,"2",nodes));
    }

    /**
     * 构建User的属性
     */
    public static User buildUser(RosterEntry e, Roster rosterInstant) {
        User user = new User();
        // Each group name has the form "id|type", so "100|gtzq_khjl" gives id "100" and type
        // "gtzq_khjl". When an entry has several groups of that form, the last one wins.
        for (RosterGroup group : e.getGroups()) {
            String[] parts = group.getName().split("\\|");
            if (parts.length < 2) {
                continue;
            }
            user.setGroupId(parts[0]);
            user.setGroupType(parts[1]);
        }
        String nickname = null;
        String jid = e.getUser();
        // The nickname is kept only as the display name; when the entry has no name, the bare user
        // JID is shown instead.
        nickname = e.getName();

        // 昵称
        if (e.getName() == null) {
            user.setRealName(e.getUser());
        } else {
            user.setRealName(nickname);
        }

        user.setJID(jid);

        // The presence object is used without a null check for the status, the availability and
        // the from address.
        Presence in = rosterInstant.getPresence(e.getUser());
        user.setFrom(in.getFrom());
        // ID
        String userId = e.getUser().split("@")[0];
        user.setName(userId);
        user.setEmployeeId(userId);
        user.setStatus(in.getStatus());
        // This counts every group of the entry, including names skipped above for having no "|".
        user.setSize(e.getGroups().size());
        user.setAvailable(in.isAvailable());
        user.setType(e.getType());
        return user;

    }

    /**
     * Returns the name of the first item whose group id equals groupId, ignoring case, so "ABC"
     * matches "abc". It returns "" when the list is null or empty, when groupId is null or when
     * nothing matches.
     */
    public static String findGroupName(List<Item> irosterItems,
                                       String groupId) {
        String groupName = "";
        if (null != irosterItems && irosterItems.size() > 0 && null != groupId) {
            for (Item item : irosterItems) {
                if (groupId.equalsIgnoreCase(item.getGroupid())) {
                    return item.getGroupname();
                }
            }
        }

        return groupName;
    }

    public static void fillUserFromVCard(User user, VCard v) {

        String xml = v.getChildElementXML();
        ByteArrayInputStream is;
        String nodevalue;
        try {
            is = new ByteArrayInputStream(xml.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            // When UTF-8 is unavailable the stream stays null; parse then throws on the null
            // stream, and the catch below turns that into an early return.
            e1.printStackTrace();
            is = null;
        }
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // 禁止 DOCTYPE，防止外部实体注入；解析器不支持时保持原行为
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            // On this failure, or on a parse failure below, the method returns without changing
            // user at all.
            return;
        }

        Document doc = null;
        try {
            doc = db.parse(is);
        } catch (Exception e1) {
            e1.printStackTrace();
            return;
        }
        Element element = doc.getDocumentElement();
        NodeList nodeList = element.getChildNodes();

        // Only direct children of the root element are visited. EMPLOYEEID and BRANCHNAME copy
        // their text, and TEL copies the text of its NUMBER children. The other listed names and
        // any text nodes such as "#text" have no effect.
        for (int i_1 = 0; i_1 < nodeList.getLength(); i_1++) {
            Node node = nodeList.item(i_1);
            nodevalue = node.getNodeName();
            node.getTextContent();
            Log.i("nodevalue", nodevalue != null ? nodevalue
                    : "null");
            if (nodevalue.equals("BDAY")) {

            } else if (nodevalue.equals("EMPLOYEEID")) {
                user.setEmployeeId(node.getTextContent());
            } else if (nodevalue.equals("BRANCHNAME")) {
                user.setBranchName(node.getTextContent());
            } else if (nodevalue.equals("USERLEVEL")) {

            } else if (nodevalue.equals("N")) {

            } else if (nodevalue.equals("EMAIL")) {

            } else if (nodevalue.equals("ADR")) {

            } else if (nodevalue.equals("TEL")) {
                NodeList list2 = node.getChildNodes();
                for (int i_2 = 0; i_2 < list2.getLength(); i_2++) {
                    Node CELL = list2.item(i_2);
                    String cellname = CELL.getNodeName();
                    if (cellname.equals("NUMBER")) {
                        // Each NUMBER child overwrites the previous value, so the last one is
                        // kept.
                        user.setWorkPhone(CELL.getTextContent());
                    }
                }
            }

        }
        // These setters run unconditionally, so the employee id and branch name read from the XML
        // above are replaced by the VCard map values, even when those values are null.
        user.setJID(v.getJabberId());
        // The nickname takes precedence and the first name is used only when the nickname is null;
        // an empty nickname is still kept.
        String name = v.getNickName() != null ? v.getNickName()
                : v.getFirstName();
        user.setRealName(name);
        user.setEmployeeId(v.getMyMapValue("empid"));
        user.setBranchName(v.getMyMapValue("branchname"));

        String homeEmail = v.getEmailHome();
        String workEmail = v.getEmailWork();
        // The home email is preferred, and the work email is used only if home is null or empty.
        // If both are missing the result is "", never null; for example, an empty home address and
        // a set work address give the work address.
        if (homeEmail == null || homeEmail.length() == 0) {
            homeEmail = (workEmail == null || workEmail.length() == 0) ? ""
                    : workEmail;
        }
        user.setEmail(homeEmail);
        user.setDescript(v.getDesc());
        user.setSex(v.getSex());
        user.setPost(v.getmPosition());
        user.setSysTag(v.getmSys_sign());
        user.setPhotoname(v.getMyMapValue("photoname"));
    }

    @Override
    public native IBinder onBind(Intent intent);

    @Override
    public native void onDestroy();

    /**
     * The service field refers to the enclosing IMContactService instance, so code holding this
     * binder can reach that instance directly.
     */
    public class ContactBinder extends Binder {
        IMContactService service = IMContactService.this;

        static {
            fixHelper.fixfunc(new int[]{23582, 1});
            if (Build.VERSION.SDK_INT <= 0) {
                Exists0.class.toString();
            }
        }
    }
}
