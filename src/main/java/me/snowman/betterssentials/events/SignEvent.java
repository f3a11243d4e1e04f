package me.snowman.betterssentials.events;

import java.util.HashMap;

import me.snowman.betterssentials.Betterssentials;
import me.snowman.betterssentials.utils.msgUtils;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class SignEvent implements Listener {
	
	msgUtils color = new msgUtils();
	
	private Betterssentials plugin = Betterssentials.getPlugin(Betterssentials.class);
    
	/**
	 * Reports whether the text parses as a Java int; an empty string, a decimal or a value beyond
	 * the int range gives false.
	 */
	public boolean isInt(String str) {
	    	  	  
	  try {
		  Integer.parseInt(str);
	      return true;
	  } catch (NumberFormatException nfe) {
	      return false;
	  }
	}
	
	@EventHandler
	public void onChangeSign(SignChangeEvent e) {
		
		Player p = e.getPlayer();
		
		if(p.hasPermission("betterssentials.signs.free")) {
			if(e.getLine(0).equalsIgnoreCase("[Free]")) {
				
				Material m = Material.getMaterial(e.getLine(1).toUpperCase());
				if (m != null) {
					e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
				} else {
					e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
				}
			}
		}
		if(p.hasPermission("betterssentials.signs.disposal")) {
			if(e.getLine(0).equalsIgnoreCase("[Disposal]")) {
				e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
			}
		}
		if(p.hasPermission("betterssentials.signs.heal")) {
			if(e.getLine(0).equalsIgnoreCase("[Heal]")) {
				e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
			}
		}
		if(p.hasPermission("betterssentials.signs.time")) {
			if(e.getLine(0).equalsIgnoreCase("[Time]")) {
				// Only "day" and "night" are accepted, the two values the click handler acts on.
				if(e.getLine(1).equalsIgnoreCase("day")) {
					e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
				} else if (e.getLine(1).equalsIgnoreCase("night")) {
					e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
				} else {
					e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
				}
			}
		}
		if(p.hasPermission("betterssentials.signs.weather")) {
			if(e.getLine(0).equalsIgnoreCase("[Weather]")) {
				if(e.getLine(1).equalsIgnoreCase("sun")) {
					e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
				} else if (e.getLine(1).equalsIgnoreCase("storm")) {
					e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
				} else {
					e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
				}
			}
		}
		// The four accepted names match the four GameMode values the click handler sets.
		if(p.hasPermission("betterssentials.signs.gamemode")) {
			if(e.getLine(0).equalsIgnoreCase("[Gamemode]")) {
				if(e.getLine(1).equalsIgnoreCase("survival")) {
					e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
				} else if (e.getLine(1).equalsIgnoreCase("creative")) {
					e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
				} else if (e.getLine(1).equalsIgnoreCase("adventure")) {
					e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
				} else if (e.getLine(1).equalsIgnoreCase("spectator")) {
					e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
				} else {
					e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
				}
			}
		}
		if(p.hasPermission("betterssentials.signs.buy")) {
			if(e.getLine(0).equalsIgnoreCase("[Buy]")) {
				if (e.getLine(0).isEmpty() || e.getLine(1).isEmpty() || e.getLine(2).isEmpty() || e.getLine(3).isEmpty()) {
					e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
				}
				if (Material.getMaterial(e.getLine(1).toUpperCase()) != null) {
					if (isInt(e.getLine(2)) && isInt(e.getLine(3))) {
						if(Integer.parseInt(e.getLine(2)) <= 0 || Integer.parseInt(e.getLine(3)) <= 0) {
							e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
						}
						e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
						// The Money-Sign text is appended to the price, so "50" with "$" becomes
						// "50$"; the click handler removes it again before parsing.
						e.setLine(3, e.getLine(3) + plugin.getConfig().getString("Money-Sign"));
					} else {
						e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
					}
				} else {
					e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
				}
			}
		}
		if(p.hasPermission("betterssentials.signs.sell")) {
			if(e.getLine(0).equalsIgnoreCase("[Sell]")) {
				if (e.getLine(0).isEmpty() || e.getLine(1).isEmpty() || e.getLine(2).isEmpty() || e.getLine(3).isEmpty()) {
					e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
				}				
				if (Material.getMaterial(e.getLine(1).toUpperCase()) != null) {
					if (isInt(e.getLine(2)) && isInt(e.getLine(3))) {
						if(Integer.parseInt(e.getLine(2)) <= 0 || Integer.parseInt(e.getLine(3)) <= 0) {
							e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
						}
						e.setLine(0, color.msgColor("&1" + e.getLine(0), p));
						e.setLine(3, e.getLine(3) + plugin.getConfig().getString("Money-Sign"));
					} else {
						e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
					}
				} else {
					e.setLine(0, color.msgColor("&4" + e.getLine(0), p));
				}
			}
		}
	}
    
    @EventHandler
    public void onClickSign(PlayerInteractEvent e) {
    	
    	Player p = e.getPlayer();
    	
    	Block b = e.getClickedBlock();
    	
        // Interactions without a block, such as clicking air, give null and end here.
        if(b == null) {
            return;
        }
        // The branches below all read the lines from this one sign snapshot.
        if(b.getState() instanceof Sign) {
        	
        	Sign sign = (Sign) b.getState();
        	
        	if(p.hasPermission("betterssentials.signs.free.use")) {
                // The stored line holds the colored text written at creation, so it is compared
                // with msgColor applied to the same "&1" form.
                if (sign.getLine(0).equalsIgnoreCase(color.msgColor("&1[Free]", p))) {
                	
                	// The 36-slot inventory has no owner and is filled with stacks of 64 of the
                	// line-1 material.
                	Inventory inv = Bukkit.createInventory(null, 36, "Free sign");

                	Material m = Material.getMaterial(sign.getLine(1).toUpperCase());
                	for (int i = 0; i < inv.getSize(); i++) {
                		inv.setItem(i, new ItemStack(m, 64));
                	}
                	p.openInventory(inv);
                }
        	}
        	if(p.hasPermission("betterssentials.signs.disposal.use")) {
        		if (sign.getLine(0).equalsIgnoreCase(color.msgColor("&1[Disposal]", p))) {
                	
        			Inventory inv = Bukkit.createInventory(null, 36, "Disposal sign");
            		p.openInventory(inv);
            	}
        	}
        	if(p.hasPermission("betterssentials.signs.heal.use")) {
        		if (sign.getLine(0).equalsIgnoreCase(color.msgColor("&1[Heal]", p))) {
    				p.setHealth(20);
    				p.setFoodLevel(20);
    				p.setSaturation(20);
            	}
        	}
        	if(p.hasPermission("betterssentials.signs.time.use")) {
        		if (sign.getLine(0).equalsIgnoreCase(color.msgColor("&1[Time]", p))) {
        			if (sign.getLine(1).equalsIgnoreCase("day")) {
        				// World time 0 is the start of the day, and 14000 falls in the night.
        				p.getWorld().setTime(0L);
        			}
        			if (sign.getLine(1).equalsIgnoreCase("night")) {
        				p.getWorld().setTime(14000L);
        			}
            	}
        	}
        	if(p.hasPermission("betterssentials.signs.weather.use")) {
        		if (sign.getLine(0).equalsIgnoreCase(color.msgColor("&1[Weather]", p))) {
        			if (sign.getLine(1).equalsIgnoreCase("sun")) {
                		p.getWorld().setStorm(false);
                	}
                	if (sign.getLine(1).equalsIgnoreCase("storm")) {
                		p.getWorld().setStorm(true);
                	}
            	}
        	}
        	if(p.hasPermission("betterssentials.signs.gamemode.use")) {
        		if (sign.getLine(0).equalsIgnoreCase(color.msgColor("&1[Gamemode]", p))) {
        			if (sign.getLine(1).equalsIgnoreCase("survival")) {
                		p.setGameMode(GameMode.SURVIVAL);
                	}
                	if (sign.getLine(1).equalsIgnoreCase("creative")) {
                		p.setGameMode(GameMode.CREATIVE);
                	}
                	if (sign.getLine(1).equalsIgnoreCase("adventure")) {
                		p.setGameMode(GameMode.ADVENTURE);
                	}            	
                	if (sign.getLine(1).equalsIgnoreCase("spectator")) {
                		p.setGameMode(GameMode.SPECTATOR);
                	}
            	}
        	}
        	if(p.hasPermission("betterssentials.signs.buy.use")) {
            	if (sign.getLine(0).equalsIgnoreCase(color.msgColor("&1[Buy]", p))) {      
                	if (Betterssentials.econ.getBalance(p) < Double.valueOf(sign.getLine(3).replace(plugin.getConfig().getString("Money-Sign"), ""))) {
            			p.sendMessage(color.msgColor(color.messagesString("NotEnoughMoney"), p));
                        return;
                	}
                	// Payment is taken before the items are added, so the refund below returns it
                	// when the inventory cannot hold all of them.
                	Betterssentials.econ.withdrawPlayer(p, Double.valueOf(sign.getLine(3).replace(plugin.getConfig().getString("Money-Sign"), "")));
                	Material m = Material.getMaterial(sign.getLine(1).toUpperCase());
                	ItemStack is = new ItemStack(m, Integer.valueOf(sign.getLine(2)));
                	// addItem returns the items that did not fit, keyed by argument index; with
                	// one argument, the key is 0.
                	HashMap<Integer, ItemStack> left = p.getInventory().addItem(is);
                	// What fit is taken back out and the price refunded when not all of it fits.
                	if (!left.isEmpty()) {
                		// For example, buying 64 with room for only 10 leaves 54, so the amount
                		// becomes 10 and those 10 are removed.
                		is.setAmount(is.getAmount() - left.get(0).getAmount());
                		p.getInventory().removeItem(is);
                		Betterssentials.econ.depositPlayer(p, Double.valueOf(sign.getLine(3).replace(plugin.getConfig().getString("Money-Sign"), "")));
                		p.sendMessage(color.msgColor("&cYour inventory is full.", p));
                		return;
                	}
                	// The placeholders are filled from the raw sign lines, so %price% includes the
                	// Money-Sign text.
                	p.sendMessage(color.msgColor(color.messagesString("BoughtSign"), p)
                			.replace("%amount%", sign.getLine(2))
                			.replace("%item%", sign.getLine(1))
                			.replace("%price%", sign.getLine(3)));
                }
        	}
        	if(p.hasPermission("betterssentials.signs.sell.use")) {
        		if (sign.getLine(0).equalsIgnoreCase(color.msgColor("&1[Sell]", p))) {
        			Material m = Material.getMaterial(sign.getLine(1).toUpperCase());
        			ItemStack is = new ItemStack(m, Integer.valueOf(sign.getLine(2)));
        			// The sign amount is compared with all the player's stacks of the material, and
        			// the sale ends at the first matching stack either way.
        			for(int i = 0; i < p.getInventory().getSize(); i++) {
        				if(p.getInventory().getItem(i) == null) {
        					continue;
        				}
        				ItemStack slotItem = p.getInventory().getItem(i);
        				if(slotItem.getType() == is.getType()) {
        					// containsAtLeast counts matching items across the whole inventory, so
        					// several smaller stacks can together cover the amount.
        					if(!p.getInventory().containsAtLeast(is, is.getAmount())) {
        						p.sendMessage(color.msgColor(color.messagesString("NotEnoughOrNotItemSign"), p).replace("%item%", sign.getLine(1)));
        						return;
        					}
        					// removeItem takes the amount from as many stacks as needed, and the
        					// payment follows the removal.
        					p.getInventory().removeItem(is);
        					p.sendMessage(color.msgColor(color.messagesString("SoldSign"), p)
        							.replace("%amount%", sign.getLine(2))
        							.replace("%item%", sign.getLine(1))
        							.replace("%price%", sign.getLine(3)));
        					Betterssentials.econ.depositPlayer(p, Double.valueOf(sign.getLine(3).replace(plugin.getConfig().getString("Money-Sign"), "")));
        					return;
        				}
        			}
                	// Reached only when no slot holds the material at all.
                	p.sendMessage(color.msgColor(color.messagesString("NotEnoughOrNotItemSign"), p).replace("%item%", sign.getLine(1)));
        		}
        	}
        }
    }
}
