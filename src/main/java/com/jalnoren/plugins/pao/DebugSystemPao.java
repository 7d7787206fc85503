/*
 * Static gateway to the optional DebugSystem plugin. Every method looks the plugin up by name
 * through BasePao.getPlugin on each call and forwards its arguments unchanged, doing nothing when
 * the plugin is absent. Callers can therefore register command groups and pages, attach a logging
 * interceptor, start the debug system and send ad, app, game and other logs without checking for
 * the plugin themselves. The lookup result is never stored, so a plugin registered later is picked
 * up by the next call.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugins.interfaces.IDebugSystem;

import okhttp3.OkHttpClient;

public class DebugSystemPao extends BasePao {

    /**
     * Without the plugin the group is dropped, not queued, so a group added before the plugin
     * exists never reaches it.
     */
    public static void addCommandGroup(CommandGroup commandGroup){
        IDebugSystem plugin = BasePao.getPlugin("DebugSystem");
        if(plugin != null){
            plugin.addCommandGroup(commandGroup);
        }
    }

    public static void addCommandPage(CommandPage commandPage){
        IDebugSystem plugin = BasePao.getPlugin("DebugSystem");
        if(plugin != null){
            plugin.addCommandPage(commandPage);
        }
    }

    /**
     * Only affects clients built from this builder afterwards; with no plugin the builder is left
     * untouched and the client has no debug interceptor.
     */
    public static void addLoggingInterceptor(OkHttpClient.Builder builder){
        IDebugSystem plugin = BasePao.getPlugin("DebugSystem");
        if(plugin != null){
            plugin.addLoggingInterceptor(builder);
        }
    }

    public static void initDebugSystem(){
        IDebugSystem plugin = BasePao.getPlugin("DebugSystem");
        if(plugin != null){
            plugin.initDebugSystem();
        }
    }

    public static void sendAdLog(StackTraceElement[] stackTraceElements,String message){
        IDebugSystem plugin = BasePao.getPlugin("DebugSystem");
        if(plugin != null){
            plugin.sendAdLog(stackTraceElements,message);
        }
    }

    /**
     * The varargs arrive as an array and are passed on as one, so a call with no arguments
     * forwards an empty array.
     */
    public static void sendAiolosLog(String ...args){
        IDebugSystem plugin = BasePao.getPlugin("DebugSystem");
        if(plugin != null){
            plugin.sendAiolosLog(args);
        }
    }

    /**
     * The level, stack trace, tag and message are forwarded as given, with no filtering by level
     * here.
     */
    public static void sendAppLog(int level, StackTraceElement[] stackTraceElements,String tag,String message){
        IDebugSystem plugin = BasePao.getPlugin("DebugSystem");
        if(plugin != null){
            plugin.sendAppLog(level,stackTraceElements,tag,message);
        }
    }

    public static void sendBBAdLog(String cpName,String pos,String type){
        IDebugSystem plugin = BasePao.getPlugin("DebugSystem");
        if(plugin != null){
            plugin.sendBBAdLog(cpName,pos,type);
        }
    }

    public static void sendGameLog(int level, String tag,String message){
        IDebugSystem plugin = BasePao.getPlugin("DebugSystem");
        if(plugin != null){
            plugin.sendGameLog(level,tag,message);
        }
    }

    public static void sendUmengLog(String ...args){
        IDebugSystem plugin = BasePao.getPlugin("DebugSystem");
        if(plugin != null){
            plugin.sendUmengLog(args);
        }
    }
}
