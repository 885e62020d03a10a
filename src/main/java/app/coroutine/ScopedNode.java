package app.coroutine;

public class ScopedNode extends BaseJob implements CompletableHandle {
   private final boolean active;

   public ScopedNode(CoroutineJob parent) {
      super(true);
      this.attachToParent(parent);
      // attachToParent must run first, because the check reads the parent link it sets. The result
      // is stored once, so later changes in ancestors never change isActive.
      this.active = this.hasActiveParent();
   }

   // Walks up the chain of parent jobs and reports whether one of them is active.
   private final boolean hasActiveParent() {
      ParentLink node = this.getParentLink();
      JobBoundNode parent = null;
      if(node instanceof ParentLinkNode){
          parent = (ParentLinkNode) node;
      }

      if(parent != null){
         BaseJob parentJob = parent.getJob();
         if (parentJob != null) {
            do {
               if (parentJob.isActive()) {
                  return true;
               }

               ParentLink node2 = parentJob.getParentLink();
               JobBoundNode grandParent = null;
               if (node2 instanceof ParentLinkNode) {
                  grandParent = (ParentLinkNode) node2;
               }

               if (grandParent == null) {
                  return false;
               }
               parentJob = grandParent.getJob();
            } while (parentJob != null);
         }
      }

      return false;
   }

   @Override
   public boolean isActive() {
      return this.active;
   }

   @Override
   public boolean completesOnCancel() {
      return true;
   }
}
